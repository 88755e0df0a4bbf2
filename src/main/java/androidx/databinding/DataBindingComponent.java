package androidx.databinding;

/**
 * The app's binding component. It is empty because the only binding adapter
 * (TimelineBindingUtilKt.setTimelineSince) is static and needs no instance.
 */
public interface DataBindingComponent {
}

/*
 * Gives typed access to one timeline list item: final references to the card layout, its text
 * views, the favorite and read-more buttons and the sender image, plus a bindable listener and
 * timeline. The abstract setters are supplied by the concrete subclass, which is where view
 * updates and click routing happen. The getters here return whatever value was last stored. Every
 * static factory resolves to R.layout.timeline_recycler_view_item, either by inflating it or by
 * wrapping a view already built from it.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.storage.entities.TimelineModel;
import fi.sybevex.app.ui.main.timeline.TimelineCellListener;

@SuppressWarnings("unchecked")
public abstract class TimelineRecyclerViewItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ImageButton favoriteImageButton;

  @NonNull
  public final TextView importantTextView;

  @NonNull
  public final Button readMoreButton;

  @NonNull
  public final TextView senderTextView;

  @NonNull
  public final ConstraintLayout timelineCardLayout;

  @NonNull
  public final TextView timelineDateTextView;

  @NonNull
  public final ImageView timelineSenderImage;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected TimelineCellListener mListener;

  @Bindable
  protected TimelineModel mTimeline;

  /**
   * Stores views located by the subclass. They stay fixed for the life of the binding, and only
   * the bound listener and timeline vary.
   */
  protected TimelineRecyclerViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentTextView, ImageButton favoriteImageButton,
      TextView importantTextView, Button readMoreButton, TextView senderTextView,
      ConstraintLayout timelineCardLayout, TextView timelineDateTextView,
      ImageView timelineSenderImage, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTextView = contentTextView;
    this.favoriteImageButton = favoriteImageButton;
    this.importantTextView = importantTextView;
    this.readMoreButton = readMoreButton;
    this.senderTextView = senderTextView;
    this.timelineCardLayout = timelineCardLayout;
    this.timelineDateTextView = timelineDateTextView;
    this.timelineSenderImage = timelineSenderImage;
    this.titleTextView = titleTextView;
  }

  /**
   * The subclass decides whether a new listener triggers a rebind.
   */
  public abstract void setListener(@Nullable TimelineCellListener Listener);

  @Nullable
  public TimelineCellListener getListener() {
    return mListener;
  }

  /**
   * Null is allowed; the subclass then binds null text values.
   */
  public abstract void setTimeline(@Nullable TimelineModel Timeline);

  @Nullable
  public TimelineModel getTimeline() {
    return mTimeline;
  }

  /**
   * Uses the default component. With a parent and attachToRoot false, the item gets layout params
   * from the parent without being added to it.
   */
  @NonNull
  public static TimelineRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimelineRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimelineRecyclerViewItemBinding>inflateInternal(inflater, R.layout.timeline_recycler_view_item, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view receives no layout params from a container.
   */
  @NonNull
  public static TimelineRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimelineRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimelineRecyclerViewItemBinding>inflateInternal(inflater, R.layout.timeline_recycler_view_item, null, false, component);
  }

  /**
   * For a view that was already inflated elsewhere from this item layout.
   */
  public static TimelineRecyclerViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimelineRecyclerViewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the ViewDataBinding bind helper returns the base type.
    return (TimelineRecyclerViewItemBinding)bind(component, view, R.layout.timeline_recycler_view_item);
  }
}

/*
 * View binding for the app_region_spinner_item layout, whose root is itself the single TextView.
 * Because of this, rootView and appRegionSpinnerItem always refer to the same view.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;

public final class AppRegionSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView appRegionSpinnerItem;

  private AppRegionSpinnerItemBinding(@NonNull TextView rootView,
      @NonNull TextView appRegionSpinnerItem) {
    this.rootView = rootView;
    this.appRegionSpinnerItem = appRegionSpinnerItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRegionSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRegionSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only added to parent when asked, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.app_region_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRegionSpinnerItemBinding bind(@NonNull View rootView) {
    // This null check is the only failure path, because the root itself is the item and there is
    // no child lookup that could miss.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView appRegionSpinnerItem = (TextView) rootView;

    return new AppRegionSpinnerItemBinding((TextView) rootView, appRegionSpinnerItem);
  }
}

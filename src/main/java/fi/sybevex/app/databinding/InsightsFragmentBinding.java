/*
 * Holds typed references to the ECPagerView and the counter TextView of insights_fragment, with
 * the static factories that build this binding. The four inflate overloads end in inflateInternal
 * with R.layout.insights_fragment, and the two bind overloads end in ViewDataBinding.bind with the
 * same id. Overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ramotion.expandingcollection.ECPagerView;

import fi.sybevex.app.R;

/**
 * Binding for insights_fragment, the older insights screen. It has no data variables and only
 * exposes the card pager and its counter.
 */
public abstract class InsightsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ECPagerView ecPagerElement;

  @NonNull
  public final TextView itemsCountView;

  /**
   * Only stores the views. InsightsFragmentBindingImpl finds them in its slot array and passes 0
   * observed fields.
   */
  protected InsightsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ECPagerView ecPagerElement, TextView itemsCountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ecPagerElement = ecPagerElement;
    this.itemsCountView = itemsCountView;
  }

  @NonNull
  public static InsightsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InsightsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated view is not added to root, and root only supplies
    // the layout parameters.
    return ViewDataBinding.<InsightsFragmentBinding>inflateInternal(inflater, R.layout.insights_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InsightsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InsightsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<InsightsFragmentBinding>inflateInternal(inflater, R.layout.insights_fragment, null, false, component);
  }

  @NonNull
  public static InsightsFragmentBinding bind(@NonNull View view) {
    // view must already be the root of an inflated insights_fragment layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InsightsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from insights_fragment.
    return (InsightsFragmentBinding)bind(component, view, R.layout.insights_fragment);
  }
}

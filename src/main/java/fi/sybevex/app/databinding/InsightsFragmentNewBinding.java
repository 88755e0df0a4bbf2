/*
 * Exposes the RecyclerView of insights_fragment_new and the static factories that produce its
 * binding. Every inflate overload ends in inflateInternal, and every bind overload ends in
 * ViewDataBinding.bind, both with R.layout.insights_fragment_new. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent().
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.sybevex.app.R;

/**
 * Binding for insights_fragment_new. It has no data variables and only exposes the card list.
 */
public abstract class InsightsFragmentNewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvInsights;

  /**
   * Stores the list view passed in by InsightsFragmentNewBindingImpl, which passes 0 observed
   * fields.
   */
  protected InsightsFragmentNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvInsights) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvInsights = rvInsights;
  }

  @NonNull
  public static InsightsFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InsightsFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters, and the view is not added
    // to it.
    return ViewDataBinding.<InsightsFragmentNewBinding>inflateInternal(inflater, R.layout.insights_fragment_new, root, attachToRoot, component);
  }

  @NonNull
  public static InsightsFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InsightsFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InsightsFragmentNewBinding>inflateInternal(inflater, R.layout.insights_fragment_new, null, false, component);
  }

  @NonNull
  public static InsightsFragmentNewBinding bind(@NonNull View view) {
    // Uses the default component, and view must be the root of an insights_fragment_new layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InsightsFragmentNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from insights_fragment_new.
    return (InsightsFragmentNewBinding)bind(component, view, R.layout.insights_fragment_new);
  }
}

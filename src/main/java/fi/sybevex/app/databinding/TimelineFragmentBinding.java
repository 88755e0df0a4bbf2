/*
 * Declares the data binding for the timeline screen layout, giving typed access to its
 * pull-to-refresh container, its list, two progress bars and the empty-state text. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with timeline_fragment, and each bind overload
 * wraps a view already inflated from it. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The view fields are final and are set once, at
 * construction.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fi.sybevex.app.R;

/**
 * Binding for timeline_fragment. It has no data variables and only exposes the list, its pull
 * to refresh and the loading and empty indicators.
 */
public abstract class TimelineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final ProgressBar timelineBottomLoadingIndicator;

  @NonNull
  public final TextView timelineEmptyTextView;

  @NonNull
  public final ProgressBar timelineLoadingIndicator;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  /**
   * The subclass maps the views by id and passes them in a fixed order: refresh layout, bottom
   * indicator, empty text, loading indicator, list.
   */
  protected TimelineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout swiperefresh, ProgressBar timelineBottomLoadingIndicator,
      TextView timelineEmptyTextView, ProgressBar timelineLoadingIndicator,
      RecyclerView timelineRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swiperefresh = swiperefresh;
    this.timelineBottomLoadingIndicator = timelineBottomLoadingIndicator;
    this.timelineEmptyTextView = timelineEmptyTextView;
    this.timelineLoadingIndicator = timelineLoadingIndicator;
    this.timelineRecyclerView = timelineRecyclerView;
  }

  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root. Either way, root is used
    // for the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimelineFragmentBinding>inflateInternal(inflater, R.layout.timeline_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no parent layout params until it is attached
    // somewhere.
    return ViewDataBinding.<TimelineFragmentBinding>inflateInternal(inflater, R.layout.timeline_fragment, null, false, component);
  }

  @NonNull
  public static TimelineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimelineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from timeline_fragment.
    return (TimelineFragmentBinding)bind(component, view, R.layout.timeline_fragment);
  }
}

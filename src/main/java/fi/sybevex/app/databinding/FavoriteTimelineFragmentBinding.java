/*
 * Holds four views of the favorite_timeline_fragment layout: a TextView, a ProgressBar, a
 * RecyclerView and a root ConstraintLayout. It also offers static factories that inflate or bind
 * that layout through the data binding library. Each overload without a component argument
 * forwards to its counterpart with DataBindingUtil's default component. Those counterparts call
 * ViewDataBinding.inflateInternal or bind with R.layout.favorite_timeline_fragment and return the
 * result typed as this class. A subclass supplies the actual views through the protected
 * constructor.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.sybevex.app.R;

public abstract class FavoriteTimelineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView favoriteEmptyTextView;

  @NonNull
  public final ProgressBar favoriteLoadingIndicator;

  @NonNull
  public final RecyclerView favoriteRecyclerView;

  @NonNull
  public final ConstraintLayout frameLayout7;

  /**
   * Subclasses pass the views they located and the number of observable fields they track. Each
   * view is stored once in a final field that callers read directly.
   */
  protected FavoriteTimelineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView favoriteEmptyTextView, ProgressBar favoriteLoadingIndicator,
      RecyclerView favoriteRecyclerView, ConstraintLayout frameLayout7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteEmptyTextView = favoriteEmptyTextView;
    this.favoriteLoadingIndicator = favoriteLoadingIndicator;
    this.favoriteRecyclerView = favoriteRecyclerView;
    this.frameLayout7 = frameLayout7;
  }

  /**
   * Inflates under root with the default binding component. attachToRoot decides whether the new
   * view is added to root.
   */
  @NonNull
  public static FavoriteTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FavoriteTimelineFragmentBinding>inflateInternal(inflater, R.layout.favorite_timeline_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the layout's root gets no layout parameters from
   * a parent.
   */
  @NonNull
  public static FavoriteTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FavoriteTimelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FavoriteTimelineFragmentBinding>inflateInternal(inflater, R.layout.favorite_timeline_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from favorite_timeline_fragment, using the default component.
   */
  public static FavoriteTimelineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FavoriteTimelineFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind returns a ViewDataBinding, which is narrowed here to this type.
    return (FavoriteTimelineFragmentBinding)bind(component, view, R.layout.favorite_timeline_fragment);
  }
}

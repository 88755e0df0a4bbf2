/*
 * Abstract binding for the achievements_fragment layout, exposing its RecyclerView and root
 * ConstraintLayout. It declares no bindable variables, so it only gives typed access to views. The
 * static inflate and bind factories delegate to ViewDataBinding and pass DataBindingUtil's default
 * component unless one is given.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.sybevex.app.R;

public abstract class AchievementsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView achievementRecyclerView;

  @NonNull
  public final ConstraintLayout frameLayout3;

  protected AchievementsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView achievementRecyclerView, ConstraintLayout frameLayout3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievementRecyclerView = achievementRecyclerView;
    this.frameLayout3 = frameLayout3;
  }

  @NonNull
  public static AchievementsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the caller decides only the parent and whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AchievementsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates achievements_fragment and returns the binding made for it, typed as this class.
    return ViewDataBinding.<AchievementsFragmentBinding>inflateInternal(inflater, R.layout.achievements_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AchievementsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AchievementsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached to any container.
    return ViewDataBinding.<AchievementsFragmentBinding>inflateInternal(inflater, R.layout.achievements_fragment, null, false, component);
  }

  @NonNull
  public static AchievementsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AchievementsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be an inflated achievements_fragment root. A view from another layout
    // makes the cast fail.
    return (AchievementsFragmentBinding)bind(component, view, R.layout.achievements_fragment);
  }
}

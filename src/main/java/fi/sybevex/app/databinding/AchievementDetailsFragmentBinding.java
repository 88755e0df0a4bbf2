/*
 * Abstract binding for the achievement_details_fragment layout: it holds the icon, "new" label,
 * title and root ConstraintLayout views as final fields and keeps the bindable AchievementModel in
 * mModel. Callers get an instance from the static inflate or bind factories, which pass the layout
 * id to ViewDataBinding and use DataBindingUtil's default component unless one is given. The
 * concrete subclass implements setModel and turns the model into view content.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.storage.entities.AchievementModel;

public abstract class AchievementDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView achievementDetailsIconImageView;

  @NonNull
  public final TextView achievementDetailsNewTextView;

  @NonNull
  public final TextView achievementDetailsTitleTextView;

  @NonNull
  public final ConstraintLayout frameLayout12;

  /**
   * Only setModel in the subclass writes this field, and getModel returns it unchanged, so it
   * stays null until a model is set.
   */
  @Bindable
  protected AchievementModel mModel;

  protected AchievementDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView achievementDetailsIconImageView,
      TextView achievementDetailsNewTextView, TextView achievementDetailsTitleTextView,
      ConstraintLayout frameLayout12) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievementDetailsIconImageView = achievementDetailsIconImageView;
    this.achievementDetailsNewTextView = achievementDetailsNewTextView;
    this.achievementDetailsTitleTextView = achievementDetailsTitleTextView;
    this.frameLayout12 = frameLayout12;
  }

  /**
   * Implementations store the model and schedule a rebind. A null model is accepted, and the bound
   * title text then becomes null.
   */
  public abstract void setModel(@Nullable AchievementModel Model);

  @Nullable
  public AchievementModel getModel() {
    return mModel;
  }

  @NonNull
  public static AchievementDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so the caller only picks the parent and whether the inflated
    // root is attached to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AchievementDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates achievement_details_fragment and returns the binding created for
    // that tree, typed as this class.
    return ViewDataBinding.<AchievementDetailsFragmentBinding>inflateInternal(inflater, R.layout.achievement_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AchievementDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AchievementDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the four-argument form with no parent and no attaching, so the returned root is
    // detached.
    return ViewDataBinding.<AchievementDetailsFragmentBinding>inflateInternal(inflater, R.layout.achievement_details_fragment, null, false, component);
  }

  @NonNull
  public static AchievementDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AchievementDetailsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view. The cast assumes the view is the root of an
    // achievement_details_fragment tree.
    return (AchievementDetailsFragmentBinding)bind(component, view, R.layout.achievement_details_fragment);
  }
}

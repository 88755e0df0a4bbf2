/*
 * Abstract binding for one cell of the achievements list, built from the
 * achievement_recycler_view_item layout. It exposes the card, icon, lock overlay and its image,
 * "new" label, title and unlock text views as final fields. It also holds two bindable values: the
 * AchievementModel shown in the cell and the AchievementCellListener that is told about taps. The
 * concrete subclass implements the two setters and maps the model onto the views. The static
 * factories inflate or bind the layout through ViewDataBinding, using the default binding
 * component unless one is given.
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
import fi.sybevex.app.ui.main.achievements.AchievementCellListener;

public abstract class AchievementRecyclerViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout achievementCardLayout;

  @NonNull
  public final ImageView achievementIconImageView;

  @NonNull
  public final ImageView achievementLockImageView;

  @NonNull
  public final ConstraintLayout achievementLockView;

  @NonNull
  public final TextView achievementNewTextView;

  @NonNull
  public final TextView achievementTitleTextView;

  @NonNull
  public final TextView achievementUnlockText;

  /**
   * The subclass reads this field when the card is tapped, not at bind time. Replacing it
   * therefore changes who receives the next tap, even before a rebind.
   */
  @Bindable
  protected AchievementCellListener mListener;

  /**
   * Supplies the title and unlock text, and is handed to the listener on a tap. It may be null.
   */
  @Bindable
  protected AchievementModel mAchievement;

  protected AchievementRecyclerViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout achievementCardLayout, ImageView achievementIconImageView,
      ImageView achievementLockImageView, ConstraintLayout achievementLockView,
      TextView achievementNewTextView, TextView achievementTitleTextView,
      TextView achievementUnlockText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievementCardLayout = achievementCardLayout;
    this.achievementIconImageView = achievementIconImageView;
    this.achievementLockImageView = achievementLockImageView;
    this.achievementLockView = achievementLockView;
    this.achievementNewTextView = achievementNewTextView;
    this.achievementTitleTextView = achievementTitleTextView;
    this.achievementUnlockText = achievementUnlockText;
  }

  /**
   * Implementations store the listener and request a rebind. A null listener turns taps into
   * no-ops.
   */
  public abstract void setListener(@Nullable AchievementCellListener Listener);

  @Nullable
  public AchievementCellListener getListener() {
    return mListener;
  }

  /**
   * Implementations store the model and request a rebind. A null model clears both the title and
   * the unlock text.
   */
  public abstract void setAchievement(@Nullable AchievementModel Achievement);

  @Nullable
  public AchievementModel getAchievement() {
    return mAchievement;
  }

  @NonNull
  public static AchievementRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, leaving only the parent and the attach choice
    // to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AchievementRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which view tree is built, and the result is returned typed as this
    // binding.
    return ViewDataBinding.<AchievementRecyclerViewItemBinding>inflateInternal(inflater, R.layout.achievement_recycler_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static AchievementRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AchievementRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the cell with no parent, so its root is not attached to any container.
    return ViewDataBinding.<AchievementRecyclerViewItemBinding>inflateInternal(inflater, R.layout.achievement_recycler_view_item, null, false, component);
  }

  @NonNull
  public static AchievementRecyclerViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AchievementRecyclerViewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated achievement_recycler_view_item. A binding for
    // another layout fails the cast.
    return (AchievementRecyclerViewItemBinding)bind(component, view, R.layout.achievement_recycler_view_item);
  }
}

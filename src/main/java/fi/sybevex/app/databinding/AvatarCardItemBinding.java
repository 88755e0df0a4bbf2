/*
 * Abstract binding for the avatar_card_item layout. It exposes the avatar image, the lock image
 * and the check mark views, and it holds two bindable values: the AvatarModel shown on the card
 * and the AvatarCardListener. How these values reach the views is decided by the subclass that
 * implements setCard and setListener. Callers create instances through the static inflate and bind
 * factories, which use the default binding component unless one is passed.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.model.AvatarModel;
import fi.sybevex.app.ui.main.avatars.AvatarCardListener;

public abstract class AvatarCardItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarCheckMark;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final ImageView avatarLockImageView;

  /**
   * Stays null until setCard is called. getCard returns whatever value was last stored.
   */
  @Bindable
  protected AvatarModel mCard;

  @Bindable
  protected AvatarCardListener mListener;

  protected AvatarCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarCheckMark, ImageView avatarImageView, ImageView avatarLockImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarCheckMark = avatarCheckMark;
    this.avatarImageView = avatarImageView;
    this.avatarLockImageView = avatarLockImageView;
  }

  /**
   * Left abstract here. The implementing subclass decides how the card affects the three image
   * views.
   */
  public abstract void setCard(@Nullable AvatarModel Card);

  @Nullable
  public AvatarModel getCard() {
    return mCard;
  }

  /**
   * Left abstract here. Implementations store the listener that getListener later returns.
   */
  public abstract void setListener(@Nullable AvatarCardListener Listener);

  @Nullable
  public AvatarCardListener getListener() {
    return mListener;
  }

  @NonNull
  public static AvatarCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers pass only the parent and the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvatarCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates avatar_card_item and returns the binding created for that tree.
    return ViewDataBinding.<AvatarCardItemBinding>inflateInternal(inflater, R.layout.avatar_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static AvatarCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvatarCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the card with no parent, leaving its root detached.
    return ViewDataBinding.<AvatarCardItemBinding>inflateInternal(inflater, R.layout.avatar_card_item, null, false, component);
  }

  @NonNull
  public static AvatarCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvatarCardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated avatar_card_item, or the cast fails.
    return (AvatarCardItemBinding)bind(component, view, R.layout.avatar_card_item);
  }
}

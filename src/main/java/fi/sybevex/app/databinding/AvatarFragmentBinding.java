/*
 * Holds typed references to the five views of the avatar_fragment layout and gives static
 * factories that inflate or bind that layout. Every inflate overload ends in inflateInternal with
 * R.layout.avatar_fragment, using the default binding component unless one is given. The bind
 * overloads wrap an already inflated view in the same way.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ramotion.expandingcollection.ECBackgroundSwitcherView;
import com.ramotion.expandingcollection.ECPagerView;

import fi.sybevex.app.R;

public abstract class AvatarFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ECPagerView avatarPagerElement;

  @NonNull
  public final ECBackgroundSwitcherView avatarSwitcherElement;

  @NonNull
  public final TextView avatarsCountView;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final Button selectAvatarButton;

  /**
   * Takes the views in the order the concrete subclass casts them from its bindings array; the
   * fields are final and set only here.
   */
  protected AvatarFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ECPagerView avatarPagerElement, ECBackgroundSwitcherView avatarSwitcherElement,
      TextView avatarsCountView, ConstraintLayout relativeLayout, Button selectAvatarButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarPagerElement = avatarPagerElement;
    this.avatarSwitcherElement = avatarSwitcherElement;
    this.avatarsCountView = avatarsCountView;
    this.relativeLayout = relativeLayout;
    this.selectAvatarButton = selectAvatarButton;
  }

  @NonNull
  public static AvatarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvatarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<AvatarFragmentBinding>inflateInternal(inflater, R.layout.avatar_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AvatarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, giving a binding whose root has no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvatarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is returned detached and gets no layout params
    // from a parent.
    return ViewDataBinding.<AvatarFragmentBinding>inflateInternal(inflater, R.layout.avatar_fragment, null, false, component);
  }

  public static AvatarFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvatarFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from avatar_fragment, which bind checks against the
    // layout ID.
    return (AvatarFragmentBinding)bind(component, view, R.layout.avatar_fragment);
  }
}

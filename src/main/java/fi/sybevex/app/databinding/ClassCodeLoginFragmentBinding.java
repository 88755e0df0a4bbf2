/*
 * Holds typed references to the views of the class code login layout, together with a bindable
 * ClassCodeLoginViewModel field. The layout's expressions read that view model. The concrete
 * subclass implements setViewModel to store the model and schedule a rebind. The static inflate
 * and bind overloads all resolve to R.layout.class_code_login_fragment, using the default binding
 * component unless a caller passes one.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.ui.login.classcode.ClassCodeLoginViewModel;

public abstract class ClassCodeLoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final ProgressBar loginIndicator;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextView senderTextView;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Read by the subclass during binding and in its click and text callbacks; it may be null until
   * setViewModel is called.
   */
  @Bindable
  protected ClassCodeLoginViewModel mViewModel;

  /**
   * Receives the views in the order the subclass casts them out of its bindings array;
   * _localFieldCount is the number of observed LiveData slots.
   */
  protected ClassCodeLoginFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button loginButton, ProgressBar loginIndicator,
      ConstraintLayout loginLayout, TextView senderTextView, EditText usernameEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.loginIndicator = loginIndicator;
    this.loginLayout = loginLayout;
    this.senderTextView = senderTextView;
    this.usernameEditText = usernameEditText;
  }

  /**
   * Implementations must store the model in mViewModel and request a rebind so the views reflect
   * it.
   */
  public abstract void setViewModel(@Nullable ClassCodeLoginViewModel viewModel);

  @Nullable
  public ClassCodeLoginViewModel getViewModel() {
    // Returns whatever was last stored, or null if no model has been set.
    return mViewModel;
  }

  @NonNull
  public static ClassCodeLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassCodeLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root and attaches only when attachToRoot is true.
    return ViewDataBinding.<ClassCodeLoginFragmentBinding>inflateInternal(inflater, R.layout.class_code_login_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ClassCodeLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClassCodeLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root comes back detached, with no parent layout params.
    return ViewDataBinding.<ClassCodeLoginFragmentBinding>inflateInternal(inflater, R.layout.class_code_login_fragment, null, false, component);
  }

  public static ClassCodeLoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClassCodeLoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view came from class_code_login_fragment; the cast fails otherwise.
    return (ClassCodeLoginFragmentBinding)bind(component, view, R.layout.class_code_login_fragment);
  }
}

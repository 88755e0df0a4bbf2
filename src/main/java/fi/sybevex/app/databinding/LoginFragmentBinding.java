/*
 * Declares the login screen's view handles and the mViewModel field, plus the static inflate and
 * bind factories for login_fragment. LoginFragmentBindingImpl passes the five views to the
 * constructor and implements setViewModel, which writes mViewModel; getViewModel reads that field
 * back. Each inflate overload ends in inflateInternal, and each bind overload ends in
 * ViewDataBinding.bind, both with R.layout.login_fragment. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.ui.login.login.LoginViewModel;

/**
 * Base binding for login_fragment. Its one variable is the view model.
 */
public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button loginButton;

  @NonNull
  public final ProgressBar loginIndicator;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final EditText usernameEditText;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * LoginFragmentBindingImpl passes 3 here, one observer slot each for the loginButtonState,
   * password and username LiveData.
   */
  protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, ProgressBar loginIndicator, ConstraintLayout loginLayout,
      EditText passwordEditText, EditText usernameEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.loginIndicator = loginIndicator;
    this.loginLayout = loginLayout;
    this.passwordEditText = passwordEditText;
    this.usernameEditText = usernameEditText;
  }

  /**
   * LoginFragmentBindingImpl stores the model, sets dirty bit 0x8 and requests a rebind, so every
   * LiveData is read again from the new model.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    // Returns null until setViewModel has run.
    return mViewModel;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, null, false, component);
  }

  public static LoginFragmentBinding bind(@NonNull View view) {
    // Falls back to the default component set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a login_fragment layout.
    return (LoginFragmentBinding)bind(component, view, R.layout.login_fragment);
  }
}

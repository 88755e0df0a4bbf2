package fi.sybevex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.sybevex.app.R;
import fi.sybevex.app.generated.callback.OnClickListener;

/**
 * Two-way binds the username and password EditTexts to viewModel.username and viewModel.password.
 * Enables the login button from viewModel.loginButtonState, and sends a click on the button to
 * viewModel.login().
 */
public class LoginFragmentBindingImpl extends LoginFragmentBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the indicator has no binding expression and is mapped by id. Slots 0 to 3 are found
    // from their layout tags.
    sViewsWithIds.put(R.id.loginIndicator, 4);
  }
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  // Inverse Binding Event Handlers
  private InverseBindingListener passwordEditTextandroidTextAttrChanged = new InverseBindingListener() {
    // Copies every edit back into viewModel.password. If the view model or its password LiveData
    // is null, the edit is dropped.
    @Override
    public void onChange() {
      // Inverse of viewModel.getPassword()
      //         is viewModel.getPassword().setValue((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditText);
      // localize variables for thread safety
      // viewModel
      fi.sybevex.app.ui.login.login.LoginViewModel viewModel = mViewModel;
      // viewModel.getPassword()
      androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetPassword = null;

      if ((viewModel) != (null)) {
        viewModelGetPassword = viewModel.getPassword();
        if ((viewModelGetPassword) != (null)) {
          viewModelGetPassword.setValue(((java.lang.String) callbackArg_0));
        }
      }
    }
  };
  private InverseBindingListener usernameEditTextandroidTextAttrChanged = new InverseBindingListener() {
    // Copies every edit back into viewModel.username, with the same null rules as the password.
    @Override
    public void onChange() {
      // Inverse of viewModel.getUsername()
      //         is viewModel.getUsername().setValue((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameEditText);
      // localize variables for thread safety
      // viewModel
      fi.sybevex.app.ui.login.login.LoginViewModel viewModel = mViewModel;
      // viewModel.getUsername()
      androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetUsername = null;

      if ((viewModel) != (null)) {
        viewModelGetUsername = viewModel.getUsername();
        if ((viewModelGetUsername) != (null)) {
          viewModelGetUsername.setValue(((java.lang.String) callbackArg_0));
        }
      }
    }
  };

  public LoginFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Three observed fields: slot 0 is loginButtonState, slot 1 password and slot 2 username.
    // These match the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.Button) bindings[3]
        , (android.widget.ProgressBar) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[1]
        );
    this.loginButton.setTag(null);
    this.loginLayout.setTag(null);
    this.passwordEditText.setTag(null);
    this.usernameEditText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Dirty bits: 0x1 loginButtonState, 0x2 password, 0x4 username, 0x8 viewModel, 0x10 full
        // rebind. Masks 0x19, 0x1a and 0x1c each add 0x10|0x8 to their own bit.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 7 is the view model. Any other id returns false.
    if (7 == variableId) {
      setViewModel((fi.sybevex.app.ui.login.login.LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable fi.sybevex.app.ui.login.login.LoginViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 is in all three masks. A new view model re-reads every LiveData value and moves
      // the observers onto them.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLoginButtonState((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoginButtonState(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelLoginButtonState, int fieldId) {
    // fieldId 0 means the LiveData value itself changed.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel.loginButtonState
    androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelLoginButtonState = null;
    // viewModel.password
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
    // viewModel.username
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
    // viewModel.loginButtonState.getValue()
    java.lang.Boolean viewModelLoginButtonStateValue = null;
    // safeUnbox turns a null Boolean into false. The button is disabled while there is no view
    // model or no state value.
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoginButtonStateValue = false;
    // viewModel.password.getValue()
    java.lang.String viewModelPasswordValue = null;
    // viewModel.username.getValue()
    java.lang.String viewModelUsernameValue = null;
    // viewModel
    fi.sybevex.app.ui.login.login.LoginViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x1fL) != 0) {


      if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          // read viewModel.loginButtonState
          viewModelLoginButtonState = viewModel.getLoginButtonState();
        }
        // Keeps observer slot 0 on the current view model's loginButtonState.
        updateLiveDataRegistration(0, viewModelLoginButtonState);

        if (viewModelLoginButtonState != null) {
          // read viewModel.loginButtonState.getValue()
          viewModelLoginButtonStateValue = viewModelLoginButtonState.getValue();
        }

        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loginButtonState.getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelLoginButtonStateValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginButtonStateValue);
      }
      if ((dirtyFlags & 0x1aL) != 0) {

        if (viewModel != null) {
          // read viewModel.password
          viewModelPassword = viewModel.getPassword();
        }
        // Keeps observer slot 1 on the current view model's password.
        updateLiveDataRegistration(1, viewModelPassword);

        if (viewModelPassword != null) {
          // read viewModel.password.getValue()
          viewModelPasswordValue = viewModelPassword.getValue();
        }
      }
      if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
          // read viewModel.username
          viewModelUsername = viewModel.getUsername();
        }
        // Keeps observer slot 2 on the current view model's username.
        updateLiveDataRegistration(2, viewModelUsername);

        if (viewModelUsername != null) {
          // read viewModel.username.getValue()
          viewModelUsernameValue = viewModelUsername.getValue();
        }
      }
    }
    if ((dirtyFlags & 0x19L) != 0) {

      this.loginButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelLoginButtonStateValue);
    }
    if ((dirtyFlags & 0x10L) != 0) {

      // The click listener and text watchers are attached only on a full rebind. The watchers
      // then push every edit back.
      this.loginButton.setOnClickListener(mCallback1);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameEditTextandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelPasswordValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameEditText, viewModelUsernameValue);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    fi.sybevex.app.ui.login.login.LoginViewModel viewModel = mViewModel;

    // With no view model set, the click does nothing.
    if ((viewModel) != (null)) {
      viewModel.login();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

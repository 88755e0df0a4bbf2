/*
 * Binds the class code login layout to a ClassCodeLoginViewModel with a two-way username field, a
 * button enabled from LiveData, and a click that calls login. Dirty bits are 0x1 for
 * loginButtonState, 0x2 for username, 0x4 for a new view model and 0x8 for a full refresh.
 * setViewModel and the LiveData observers raise bits, and executeBindings re-reads only the parts
 * whose bits are set. A text watcher writes edits back into the username LiveData. That LiveData
 * then reports a change, and the next pass pushes the value back into the EditText.
 */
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

public class ClassCodeLoginFragmentBindingImpl extends ClassCodeLoginFragmentBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only views with no binding expression are mapped by ID; the bound username field (slot 1)
    // and login button (slot 2) are found by mapBindings from their binding tags.
    sViewsWithIds.put(R.id.senderTextView, 3);
    sViewsWithIds.put(R.id.loginIndicator, 4);
  }
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  // Inverse Binding Event Handlers
  private InverseBindingListener usernameEditTextandroidTextAttrChanged = new InverseBindingListener() {
    // Copies the EditText text into viewModel.getUsername(); with a null view model or null
    // LiveData the edit is kept in the view only.
    @Override
    public void onChange() {
      // Inverse of viewModel.getUsername()
      //         is viewModel.getUsername().setValue((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameEditText);
      // localize variables for thread safety
      // viewModel
      fi.sybevex.app.ui.login.classcode.ClassCodeLoginViewModel viewModel = mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getUsername() != null
      boolean viewModelGetUsernameJavaLangObjectNull = false;
      // viewModel.getUsername()
      androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetUsername = null;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelGetUsername = viewModel.getUsername();

        viewModelGetUsernameJavaLangObjectNull = (viewModelGetUsername) != (null);
        if (viewModelGetUsernameJavaLangObjectNull) {




          // The write makes the username observer fire onFieldChange(1, …), which sets bit 0x2 and
          // schedules setText with the same value.
          viewModelGetUsername.setValue(((java.lang.String) callbackArg_0));
        }
      }
    }
  };

  public ClassCodeLoginFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ClassCodeLoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields are observed: slot 0 is loginButtonState and slot 1 is username, matching
    // the updateLiveDataRegistration calls.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[2]
        , (android.widget.ProgressBar) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.EditText) bindings[1]
        );
    // Clears the binding lookup tags on the views that were found through them.
    this.loginButton.setTag(null);
    this.loginLayout.setTag(null);
    this.usernameEditText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 is the full refresh; it replaces earlier bits because the masks below all
        // include it.
        mDirtyFlags = 0x8L;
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
    // Id 7 is the view model; any other id returns false.
    if (7 == variableId) {
      setViewModel((fi.sybevex.app.ui.login.classcode.ClassCodeLoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable fi.sybevex.app.ui.login.classcode.ClassCodeLoginViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // A new model sets 0x4, which both masks 0xd and 0xe contain, so both LiveData registrations
      // are moved to the new model's objects.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The localFieldId is the slot given to updateLiveDataRegistration, so the cast matches
        // the object registered there.
        return onChangeViewModelLoginButtonState((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoginButtonState(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelLoginButtonState, int fieldId) {
    // Only fieldId 0 marks the button state dirty; any other id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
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
      // Taking and clearing the bits under the lock means changes made during this pass set fresh
      // bits for the next one.
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel.loginButtonState
    androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelLoginButtonState = null;
    // viewModel.username
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUsername = null;
    // viewModel.loginButtonState.getValue()
    java.lang.Boolean viewModelLoginButtonStateValue = null;
    // Stays false when the view model, the LiveData or its value is null, which leaves the login
    // button disabled.
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoginButtonStateValue = false;
    // viewModel.username.getValue()
    java.lang.String viewModelUsernameValue = null;
    // viewModel
    fi.sybevex.app.ui.login.classcode.ClassCodeLoginViewModel viewModel = mViewModel;

    // 0xf covers all four bits, so any dirty bit enters the read phase.
    if ((dirtyFlags & 0xfL) != 0) {


      // 0xd is 0x8, 0x4 and 0x1, so the button state is re-read on a full refresh, a new model or
      // a loginButtonState change, but not on a username change.
      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.loginButtonState
          viewModelLoginButtonState = viewModel.getLoginButtonState();
        }
        // Moves the slot 0 observer onto the current LiveData; passing null when there is no model
        // drops the observer.
        updateLiveDataRegistration(0, viewModelLoginButtonState);


        if (viewModelLoginButtonState != null) {
          // read viewModel.loginButtonState.getValue()
          viewModelLoginButtonStateValue = viewModelLoginButtonState.getValue();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loginButtonState.getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelLoginButtonStateValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoginButtonStateValue);
      }
      // 0xe is 0x8, 0x4 and 0x2; for example, a username change alone gives dirtyFlags 0x2, so 0x2
      // & 0xd is 0 and 0x2 & 0xe is 2, and only the text is refreshed.
      if ((dirtyFlags & 0xeL) != 0) {


        if (viewModel != null) {
          // read viewModel.username
          viewModelUsername = viewModel.getUsername();
        }
        // Moves the slot 1 observer onto the current username LiveData, or removes it when that is
        // null.
        updateLiveDataRegistration(1, viewModelUsername);


        if (viewModelUsername != null) {
          // read viewModel.username.getValue()
          viewModelUsernameValue = viewModelUsername.getValue();
        }
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // safeUnbox turns a null Boolean into false.
      this.loginButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelLoginButtonStateValue);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // The click listener and text watcher are attached only on a full refresh; they read
      // mViewModel when they fire, so a new model needs no re-attach.
      this.loginButton.setOnClickListener(mCallback5);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameEditTextandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // A null value, for example with no view model, is passed on to the adapter unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameEditText, viewModelUsernameValue);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    fi.sybevex.app.ui.login.classcode.ClassCodeLoginViewModel viewModel = mViewModel;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      // With no view model set the click does nothing.
      viewModel.login();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the avatar_fragment layout, which has no variables and no observed fields. The constructor
 * maps the root and four ID-marked views into the superclass fields, and every binding pass just
 * clears the dirty flag. Apart from the view references, the binding only tracks whether a pass is
 * pending.
 */
package fi.sybevex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;

public class AvatarFragmentBindingImpl extends AvatarFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 go to these IDs; slot 0 is the root ConstraintLayout, passed on as
    // relativeLayout.
    sViewsWithIds.put(R.id.avatar_switcher_element, 1);
    sViewsWithIds.put(R.id.avatars_count_view, 2);
    sViewsWithIds.put(R.id.avatar_pager_element, 3);
    sViewsWithIds.put(R.id.selectAvatarButton, 4);
  }

  public AvatarFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // An array of 5 holds the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AvatarFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ramotion.expandingcollection.ECPagerView) bindings[3]
        , (com.ramotion.expandingcollection.ECBackgroundSwitcherView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.Button) bindings[4]
        );
    // relativeLayout is the root, so this clears the root's binding lookup tag.
    this.relativeLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag used; it just makes the next pass pending.
        mDirtyFlags = 0x1L;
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
      // Returns true for any id and stores nothing, since the layout declares no variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound into the views, so a pass only marks the binding as up to date.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Locates the favorite timeline views by ID, passes them to the abstract binding and runs a
 * minimal bind cycle. There are no variables or observed fields, so the cycle keeps one dirty bit.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it, all under the
 * object's lock.
 */
package fi.sybevex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.sybevex.app.R;

public class FavoriteTimelineFragmentBindingImpl extends FavoriteTimelineFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ConstraintLayout, so the three IDs take slots 1 to 3 and mapBindings
        // is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.favoriteRecyclerView, 1);
        sViewsWithIds.put(R.id.favoriteLoadingIndicator, 2);
        sViewsWithIds.put(R.id.favoriteEmptyTextView, 3);
    }

    public FavoriteTimelineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FavoriteTimelineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent in its parameter order. For example, slot 3 from
        // R.id.favoriteEmptyTextView becomes favoriteEmptyTextView, and slot 0 becomes
        // frameLayout7.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the root's plain tag, then setRootTag records this binding on the root.
        this.frameLayout7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones initial value to the single bit this class uses.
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
        // Any id is accepted and ignored, since no variables are stored.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view values are set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

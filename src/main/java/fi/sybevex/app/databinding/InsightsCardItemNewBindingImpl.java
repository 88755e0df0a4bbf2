/*
 * Builds the concrete binding for insights_card_item_new. mapBindings walks the inflated tree into
 * a four-slot array, and the private constructor casts the slots to their view types. It passes
 * three of them to the base class and keeps the root CardView in mboundView0. The layout has no
 * variables or expressions, so setVariable stores nothing, onFieldChange reports nothing and
 * executeBindings only clears mDirtyFlags.
 */
package fi.sybevex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;

public class InsightsCardItemNewBindingImpl extends InsightsCardItemNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag. The other views are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardMoodImageView, 1);
        sViewsWithIds.put(R.id.questionOnCardTextView, 2);
        sViewsWithIds.put(R.id.CardTextView, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public InsightsCardItemNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length of 4 is the root slot plus 3 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InsightsCardItemNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order: slot 3 is
        // CardTextView, 1 is cardMoodImageView and 2 is questionOnCardTextView, as put into
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's layout tag, then setRootTag ties root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because it schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit and means a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Before the constructor's invalidateAll, the field still holds its all-ones initial
            // value, so the binding reports pending work from the start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, and no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

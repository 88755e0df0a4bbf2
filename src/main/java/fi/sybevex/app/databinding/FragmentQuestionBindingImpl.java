/*
 * Finds the seventeen child views of fragment_question by ID, plus the root, and passes them to
 * FragmentQuestionBinding. It then runs a bind cycle with nothing to bind. One dirty bit drives
 * that cycle: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. Each access takes the object's lock.
 */
package fi.sybevex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.sybevex.app.R;

public class FragmentQuestionBindingImpl extends FragmentQuestionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root, questionLayout. The highest slot,
        // 17, belongs to R.id.closeButtonBottom, which is why mapBindings is asked for 18 slots.
        // Adding an ID means a new slot and a larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.undoButton, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.skipButton, 4);
        sViewsWithIds.put(R.id.constraintLayoutCount, 5);
        sViewsWithIds.put(R.id.questionTextViewCount, 6);
        sViewsWithIds.put(R.id.ConstraintQuestionsView, 7);
        sViewsWithIds.put(R.id.questionTextView, 8);
        sViewsWithIds.put(R.id.ConstraintUndoButtonNew, 9);
        sViewsWithIds.put(R.id.undoButtonNew, 10);
        sViewsWithIds.put(R.id.questionRecyclerView, 11);
        sViewsWithIds.put(R.id.ConstraintSkipButtonNew, 12);
        sViewsWithIds.put(R.id.skipButtonNew, 13);
        sViewsWithIds.put(R.id.closeButtonx, 14);
        sViewsWithIds.put(R.id.skipButtonx, 15);
        sViewsWithIds.put(R.id.undoButtonx, 16);
        sViewsWithIds.put(R.id.closeButtonBottom, 17);
    }

    public FragmentQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the parameter of its matching field. For example, slot 7 from
        // R.id.ConstraintQuestionsView is the first argument, and slot 17 from
        // R.id.closeButtonBottom is the fifth.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[9]
            , (ImageButton) bindings[3]
            , (Button) bindings[17]
            , (ImageButton) bindings[14]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (Button) bindings[4]
            , (ImageButton) bindings[13]
            , (Button) bindings[15]
            , (Button) bindings[2]
            , (ImageButton) bindings[10]
            , (Button) bindings[16]
            );
        // Clears the root's plain tag before setRootTag records this binding on it.
        this.questionLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used, and it replaces the all-ones initial value.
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
        // No variables are kept, so any id is accepted and ignored.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed as local field count means nothing is observed, so no field change asks for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole bind, and hasPendingBindings turns false after this.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

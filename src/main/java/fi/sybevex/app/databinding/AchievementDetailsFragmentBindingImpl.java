/*
 * Concrete binding for the achievement details layout that copies the model's text into the title
 * view. Setting a model or invalidating marks bits in mDirtyFlags and requests a rebind.
 * executeBindings later snapshots and clears those bits under the lock and writes the text only
 * when a relevant bit is set. The icon and "new" views are found through sViewsWithIds but receive
 * no bound values.
 */
package fi.sybevex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;

public class AchievementDetailsFragmentBindingImpl extends AchievementDetailsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: the "new" text goes to 2 and the icon to
        // 3. The root and the title take slots 0 and 1, as the private constructor reads them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.achievementDetailsNewTextView, 2);
        sViewsWithIds.put(R.id.achievementDetailsIconImageView, 3);
    }

    public AchievementDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the length of the bindings array, one slot per view held by this binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AchievementDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.achievementDetailsTitleTextView.setTag(null);
        this.frameLayout12.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the title is filled once
        // bindings run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the all-bindings flag, and together with the
                // model flag 0x1 it falls inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is handled here. Any other id leaves the model untouched and returns false.
        if (4 == variableId) {
            // The cast throws ClassCastException if a non-null value of another type is passed.
            setModel((fi.sybevex.app.storage.entities.AchievementModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable fi.sybevex.app.storage.entities.AchievementModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear the
            // flags. A set that races with a pass therefore leaves its bit for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Property 4 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and then clears them. Changes made during this pass
            // raise new bits and request their own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelText = null;
        fi.sybevex.app.storage.entities.AchievementModel model = mModel;

        // Example: after setModel alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the text
        // is read. With no bits set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves modelText null, which TextView.setText shows as empty text.
                if (model != null) {
                    // read model.text
                    modelText = model.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.achievementDetailsTitleTextView.setText(modelText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}

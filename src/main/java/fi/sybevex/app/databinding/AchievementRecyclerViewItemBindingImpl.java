/*
 * Concrete binding for an achievement cell: it writes the model's title and text into two
 * TextViews and routes card taps to the listener. Setters and invalidateAll mark bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits under the
 * lock, refreshes the text when the achievement bit or the all-bindings bit is set, and installs
 * the click listener only on a full pass. The class is its own click callback target, so each tap
 * reads the current listener and achievement at the moment it happens.
 */
package fi.sybevex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;

public class AchievementRecyclerViewItemBindingImpl extends AchievementRecyclerViewItemBinding implements fi.sybevex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 6 are located by id. Slots 0 to 2 hold the card root, the title and the
        // unlock text, the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.achievementNewTextView, 3);
        sViewsWithIds.put(R.id.achievementIconImageView, 4);
        sViewsWithIds.put(R.id.achievementLockView, 5);
        sViewsWithIds.put(R.id.achievementLockImageView, 6);
    }
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    public AchievementRecyclerViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, one slot per view in this cell.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AchievementRecyclerViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.achievementCardLayout.setTag(null);
        this.achievementTitleTextView.setTag(null);
        this.achievementUnlockText.setTag(null);
        setRootTag(root);
        // Source id 1 is what gets passed back to _internalCallbackOnClick. The callback is
        // created before invalidateAll so that the first pass can attach it.
        mCallback4 = new fi.sybevex.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all-bindings bit. It is the only bit that attaches the click
                // listener, and it also lies inside the 0x6 text mask.
                mDirtyFlags = 0x4L;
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
        // Id 3 goes to the listener and id 1 to the achievement. Any other id changes nothing and
        // returns false.
        if (3 == variableId) {
            setListener((fi.sybevex.app.ui.main.achievements.AchievementCellListener) variable);
        }
        else if (1 == variableId) {
            setAchievement((fi.sybevex.app.storage.entities.AchievementModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable fi.sybevex.app.ui.main.achievements.AchievementCellListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener bit 0x1 is outside both masks in executeBindings, so setting a listener
            // repaints nothing. Taps read mListener directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setAchievement(@Nullable fi.sybevex.app.storage.entities.AchievementModel Achievement) {
        this.mAchievement = Achievement;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 1 matches the id that setVariable maps to the achievement.
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String achievementText = null;
        java.lang.String achievementTitle = null;
        fi.sybevex.app.storage.entities.AchievementModel achievement = mAchievement;

        // Example: setAchievement alone gives dirtyFlags 0x2, and 0x2 & 0x6 is nonzero, so the
        // text is re-read. setListener alone gives 0x1, and 0x1 & 0x6 is zero, so nothing is read.
        if ((dirtyFlags & 0x6L) != 0) {



                if (achievement != null) {
                    // read achievement.text
                    achievementText = achievement.getText();
                    // read achievement.title
                    achievementTitle = achievement.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full pass. mCallback4 is final and never changes, so partial
            // passes have no need to reattach it.
            this.achievementCardLayout.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.achievementTitleTextView.setText(achievementTitle);
            // Goes through TextViewBindingAdapter.setText, which leaves the view alone when the
            // text has not changed, unlike the plain setText call just above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.achievementUnlockText, achievementText);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both fields are read at tap time. The listener and the achievement are therefore
        // whatever was last set, even if no rebind has run since.
        fi.sybevex.app.ui.main.achievements.AchievementCellListener listener = mListener;
        boolean listenerJavaLangObjectNull = false;
        fi.sybevex.app.storage.entities.AchievementModel achievement = mAchievement;



        listenerJavaLangObjectNull = (listener) != (null);
        // With a null listener the tap does nothing. A null achievement is still passed on to a
        // non-null listener.
        if (listenerJavaLangObjectNull) {



            listener.onCellTapped(achievement);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): achievement
        flag 2 (0x4L): null
    flag mapping end*/
}

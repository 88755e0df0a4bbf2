/*
 * Binds an avatar card item layout, holding a card model and a listener and passing the card to
 * the listener when the root view is clicked. The constructor maps the views, registers the single
 * click callback and calls invalidateAll, so the first executeBindings pass attaches that callback
 * to the root. Setting the card or listener only stores it and raises a dirty bit. The click
 * handler reads both fields at click time, so a new card or listener takes effect on the next
 * click without rebinding any view.
 */
package fi.sybevex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.generated.callback.OnClickListener;

public class AvatarCardItemBindingImpl extends AvatarCardItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills: slot 0 is the root
        // and slots 1 to 3 are the three image views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarImageView, 1);
        sViewsWithIds.put(R.id.avatarCheckMark, 2);
        sViewsWithIds.put(R.id.avatarLockImageView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public AvatarCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 covers the root plus the three ID-mapped views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AvatarCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence 0; the casts follow the slots set above (2 check
        // mark, 1 image view, 3 lock image view).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that marked the root for binding lookup, now that the view is resolved.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit and replaces any earlier bits, since a full pass
                // covers them all.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 2 (card) or 3 (listener) returns false, so the caller knows the
        // variable was not taken.
        if (2 == variableId) {
            setCard((fi.sybevex.app.model.AvatarModel) variable);
        }
        else if (3 == variableId) {
            setListener((fi.sybevex.app.ui.main.avatars.AvatarCardListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(@Nullable fi.sybevex.app.model.AvatarModel Card) {
        this.mCard = Card;
        synchronized(this) {
            // Bit 0x1 only keeps hasPendingBindings true until the next pass; executeBindings acts
            // on bit 0x4 alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable fi.sybevex.app.ui.main.avatars.AvatarCardListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 marks a new listener, which the click handler reads directly rather than
            // through a binding pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter that runs during the pass sets fresh
            // bits for the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // card
        fi.sybevex.app.model.AvatarModel card = mCard;
        // listener
        fi.sybevex.app.ui.main.avatars.AvatarCardListener listener = mListener;


        // For example, after only setCard, dirtyFlags is 0x1 and 0x1 & 0x4 is 0, so the listener
        // is not attached again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // card
        fi.sybevex.app.model.AvatarModel card = mCard;
        // listener
        fi.sybevex.app.ui.main.avatars.AvatarCardListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // With no listener the click is dropped; the card is passed on as-is, even when it is
        // null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onClick(card);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

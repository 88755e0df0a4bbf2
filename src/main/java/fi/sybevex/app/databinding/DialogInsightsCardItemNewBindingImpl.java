/*
 * Finds the views of a layout whose root is a CardView, casts them to their types and hands them
 * to the parent binding. The views are an ImageView, a TextView, a WebView, a ConstraintLayout, a
 * second ImageView and a second ConstraintLayout. No variables or observed fields are kept, so the
 * bind cycle tracks a single dirty bit. invalidateAll sets that bit and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set. Each of these reads
 * or writes the bit under the object's own lock.
 */
package fi.sybevex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;

public class DialogInsightsCardItemNewBindingImpl extends DialogInsightsCardItemNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the six IDs take slots 1 to 6, and the array size passed below is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout2, 1);
        sViewsWithIds.put(R.id.cardMoodImageView, 2);
        sViewsWithIds.put(R.id.questionOnCardTextView, 3);
        sViewsWithIds.put(R.id.constaint_webview, 4);
        sViewsWithIds.put(R.id.wv_insight_card_details, 5);
        sViewsWithIds.put(R.id.img_close, 6);
    }

    public DialogInsightsCardItemNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogInsightsCardItemNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast in the parent's parameter order. For example, slot 5, filled from
        // R.id.wv_insight_card_details, becomes the WebView, and slot 0 is the root CardView. The
        // leading 0 is the count of observable local fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (CardView) bindings[0]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[3]
            , (WebView) bindings[5]
            );
        // Drops the root's plain tag, then setRootTag records this binding on the root, so the
        // view can be matched back to it.
        this.cvdeveloper.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first rebind at construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this class ever sets. It replaces the all-ones field
                // initializer during construction.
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
        // No variables are stored, so any id is accepted and ignored, and callers always get true.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero local fields, so nothing is observed and no field change
        // can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views. Clearing the bit is the whole bind, and it makes
            // hasPendingBindings return false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Copies a timeline's title, sender name and elapsed time into three text views of the message
 * layout. Each setter records what changed as a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock, and updates the views
 * only when the timeline bit or the full-refresh bit is set. The listener is stored but never read
 * while binding, so it sets no bit.
 */
package fi.sybevex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.sybevex.app.R;
import fi.sybevex.app.storage.entities.SenderModel;
import fi.sybevex.app.storage.entities.TimelineModel;
import fi.sybevex.app.ui.main.timeline.TimelineBindingUtilKt;
import fi.sybevex.app.ui.main.timeline.TimelineCellListener;

public class TimelineMessageFragmentBindingImpl extends TimelineMessageFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the ids of views without binding expressions to their slots (4 to 9) in the array
   * mapBindings fills; slots 0 to 3 are the root and the three expression-bound text views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.timelineMsgSenderImage, 4);
    sViewsWithIds.put(R.id.importantMsgImageView, 5);
    sViewsWithIds.put(R.id.favoriteMsgImageButton, 6);
    sViewsWithIds.put(R.id.importantMsgTextView, 7);
    sViewsWithIds.put(R.id.msgWebview, 8);
    sViewsWithIds.put(R.id.timelineMsgLoadingIndicator, 9);
  }

  /**
   * Bit 0x2 marks a changed timeline and 0x4 a full refresh. The field starts at -1 so every bit
   * counts as pending until the constructor's invalidateAll resets it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public TimelineMessageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the slot count, one past the highest index 9 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private TimelineMessageFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageButton) bindings[6]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[5]
        , (TextView) bindings[7]
        , (WebView) bindings[8]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (ProgressBar) bindings[9]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        );
    // Once the views are mapped, the tags on the root and the expression-bound views are reset to
    // null.
    this.frameLayout6.setTag(null);
    this.senderMsgTextView.setTag(null);
    this.timelineMsgDateTextView.setTag(null);
    this.titleMsgTextView.setTag(null);
    setRootTag(root);
    // Schedules the first bind, so the text views receive values (null ones) even if setTimeline
    // is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings still has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 3 and 6 are the variable ids for listener and timeline. Any other id returns false, so the
    // caller knows nothing was stored.
    if (3 == variableId) {
      setListener((TimelineCellListener) variable);
    }
    else if (6 == variableId) {
      setTimeline((TimelineModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@Nullable TimelineCellListener Listener) {
    // Sets no dirty bit and requests no rebind: executeBindings never reads the listener, so a new
    // one changes nothing on screen.
    this.mListener = Listener;
  }
  @Override
  public void setTimeline(@Nullable TimelineModel Timeline) {
    this.mTimeline = Timeline;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Observers of property 6 are told before the rebind is queued.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so there is never a field
    // change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared under the lock, so a setter that runs during binding sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String timelineTitle = null;
    String timelineSenderName = null;
    TimelineModel timeline = mTimeline;

    // 0x6 covers the timeline bit and the full-refresh bit. For example, after setTimeline alone
    // the flags are 0x2, and 0x2 & 0x6 = 0x2, so the views update.
    if ((dirtyFlags & 0x6L) != 0) {
        // A null timeline or a null sender leaves the matching strings null, and the text views
        // are then set with null.
        if (timeline != null) {
          // read timeline.title
          timelineTitle = timeline.getTitle();
          // read timeline.sender
          SenderModel timelineSender = timeline.getSender();

          if (timelineSender != null) {
            // read timeline.sender.name
            timelineSenderName = timelineSender.getName();
          }
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.senderMsgTextView, timelineSenderName);
      // Receives the whole model, which may be null; the helper works out the text to show.
      TimelineBindingUtilKt.setTimelineSince(this.timelineMsgDateTextView, timeline);
      TextViewBindingAdapter.setText(this.titleMsgTextView, timelineTitle);
    }
  }
}

/*
 * Fills the title, subtitle, sender name and time views of a timeline list item from the timeline
 * model, and routes two clicks, on the card and on the read-more button, to the cell listener.
 * Both setters mark a dirty bit and request a rebind. executeBindings snapshots and clears
 * mDirtyFlags under the lock before deciding which groups of views to update. The two click
 * callbacks are created once in the constructor and attached only during a full refresh. Each
 * reads mListener and mTimeline at click time, so later setter calls take effect without
 * reattaching them.
 */
package fi.sybevex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.sybevex.app.R;
import fi.sybevex.app.generated.callback.OnClickListener;
import fi.sybevex.app.storage.entities.SenderModel;
import fi.sybevex.app.storage.entities.TimelineModel;
import fi.sybevex.app.ui.main.timeline.TimelineBindingUtilKt;
import fi.sybevex.app.ui.main.timeline.TimelineCellListener;

public class TimelineRecyclerViewItemBindingImpl extends TimelineRecyclerViewItemBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slots 6 to 8 hold views without binding expressions; slots 0 to 5 are the root card layout and
   * the five views that expressions or click handlers use.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.timelineSenderImage, 6);
    sViewsWithIds.put(R.id.favoriteImageButton, 7);
    sViewsWithIds.put(R.id.importantTextView, 8);
  }
  // listeners
  private final View.OnClickListener mCallback7;
  /**
   * mCallback7 (source id 1) serves the card and mCallback8 (source id 2) the read-more button;
   * _internalCallbackOnClick dispatches on that id.
   */
  private final View.OnClickListener mCallback8;

  /**
   * Bits: 0x1 listener, 0x2 timeline, 0x4 full refresh. The value -1 marks everything pending
   * until invalidateAll sets 0x4.
   */
  private long mDirtyFlags = -1L;

  public TimelineRecyclerViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private TimelineRecyclerViewItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (ImageButton) bindings[7]
        , (TextView) bindings[8]
        , (Button) bindings[5]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[3]
        , (ImageView) bindings[6]
        , (TextView) bindings[2]
        );
    // Once the six expression-bound views are mapped, their tags are reset to null.
    this.contentTextView.setTag(null);
    this.readMoreButton.setTag(null);
    this.senderTextView.setTag(null);
    this.timelineCardLayout.setTag(null);
    this.timelineDateTextView.setTag(null);
    this.titleTextView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new OnClickListener(this, 1);
    mCallback8 = new OnClickListener(this, 2);
    // The callbacks must exist before this first full refresh, because that pass is the one that
    // attaches them.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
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
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x1 matches neither mask in executeBindings (0x6 or 0x4), so a listener change alone
      // updates no views; clicks read the new listener directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setTimeline(@Nullable TimelineModel Timeline) {
    this.mTimeline = Timeline;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock lets a setter called during binding queue another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String timelineTitle = null;
    String timelineSenderName = null;
    TimelineModel timeline = mTimeline;
    String timelineSubtitle = null;

    // Example: a fresh binding has flags 0x4. 0x4 & 0x6 is nonzero, so the texts bind, and 0x4 &
    // 0x4 is nonzero, so the click listeners attach as well. A later setTimeline gives 0x2, which
    // rebinds the text only.
    if ((dirtyFlags & 0x6L) != 0) {
        // A null timeline or a null sender leaves the strings null, and the views are then set
        // with null.
        if (timeline != null) {
          // read timeline.subtitle
          timelineSubtitle = timeline.getSubtitle();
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
        TextViewBindingAdapter.setText(this.contentTextView, timelineSubtitle);
        TextViewBindingAdapter.setText(this.senderTextView, timelineSenderName);
        // Gets the full model, which may be null.
        TimelineBindingUtilKt.setTimelineSince(this.timelineDateTextView, timeline);
        this.titleTextView.setText(timelineTitle);
    }
    // Only a full refresh attaches the click listeners. The callbacks never change, so other
    // passes skip this step.
    if ((dirtyFlags & 0x4L) != 0) {
        this.readMoreButton.setOnClickListener(mCallback8);
        this.timelineCardLayout.setOnClickListener(mCallback7);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Source id 1 is the card click and 2 the read-more click. Both pass the current timeline,
    // which may be null.
    switch(sourceId) {
      case 1: {
        // listener
        TimelineCellListener listener = mListener;
        // timeline
        TimelineModel timeline = mTimeline;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        // With a null listener the click does nothing instead of throwing.
        if (listenerJavaLangObjectNull) {
            listener.onClick(timeline);
        }
        break;
      }
      case 2: {
        // listener
        TimelineCellListener listener = mListener;
        // timeline
        TimelineModel timeline = mTimeline;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onClickReadMore(timeline);
        }
        break;
      }
    }
  }
}

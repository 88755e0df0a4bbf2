/*
 * Gives typed access to the timeline message layout: each of its views is held as a final field,
 * and two bindable values are stored alongside them, a cell listener and a timeline model. The
 * setters for those values are abstract, so the concrete subclass decides when the views refresh.
 * Callers get an instance through the static inflate or bind methods, all of which go through the
 * ViewDataBinding helpers keyed by R.layout.timeline_message_fragment. The getters only return the
 * stored fields, so a value is visible here as soon as the subclass setter assigns it, before any
 * rebind runs.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.storage.entities.TimelineModel;
import fi.sybevex.app.ui.main.timeline.TimelineCellListener;

@SuppressWarnings("unchecked")
public abstract class TimelineMessageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton favoriteMsgImageButton;

  @NonNull
  public final ConstraintLayout frameLayout6;

  @NonNull
  public final ImageView importantMsgImageView;

  @NonNull
  public final TextView importantMsgTextView;

  @NonNull
  public final WebView msgWebview;

  @NonNull
  public final TextView senderMsgTextView;

  @NonNull
  public final TextView timelineMsgDateTextView;

  @NonNull
  public final ProgressBar timelineMsgLoadingIndicator;

  @NonNull
  public final ImageView timelineMsgSenderImage;

  @NonNull
  public final TextView titleMsgTextView;

  @Bindable
  protected TimelineCellListener mListener;

  @Bindable
  protected TimelineModel mTimeline;

  /**
   * Takes views the subclass has already located and stores them for the life of the binding.
   * _localFieldCount is handed to ViewDataBinding as the number of observed fields.
   */
  protected TimelineMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton favoriteMsgImageButton, ConstraintLayout frameLayout6, ImageView importantMsgImageView,
      TextView importantMsgTextView, WebView msgWebview, TextView senderMsgTextView,
      TextView timelineMsgDateTextView, ProgressBar timelineMsgLoadingIndicator,
      ImageView timelineMsgSenderImage, TextView titleMsgTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteMsgImageButton = favoriteMsgImageButton;
    this.frameLayout6 = frameLayout6;
    this.importantMsgImageView = importantMsgImageView;
    this.importantMsgTextView = importantMsgTextView;
    this.msgWebview = msgWebview;
    this.senderMsgTextView = senderMsgTextView;
    this.timelineMsgDateTextView = timelineMsgDateTextView;
    this.timelineMsgLoadingIndicator = timelineMsgLoadingIndicator;
    this.timelineMsgSenderImage = timelineMsgSenderImage;
    this.titleMsgTextView = titleMsgTextView;
  }

  /**
   * An implementation must assign mListener; whether doing so schedules a refresh is up to it.
   */
  public abstract void setListener(@Nullable TimelineCellListener Listener);

  @Nullable
  public TimelineCellListener getListener() {
    return mListener;
  }

  /**
   * Null is accepted; the subclass then binds empty values.
   */
  public abstract void setTimeline(@Nullable TimelineModel Timeline);

  @Nullable
  public TimelineModel getTimeline() {
    return mTimeline;
  }

  /**
   * Uses the default binding component; root, when given, supplies layout params and, with
   * attachToRoot, becomes the parent.
   */
  @NonNull
  public static TimelineMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimelineMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TimelineMessageFragmentBinding>inflateInternal(inflater, R.layout.timeline_message_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to the
   * hierarchy itself.
   */
  @NonNull
  public static TimelineMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimelineMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TimelineMessageFragmentBinding>inflateInternal(inflater, R.layout.timeline_message_fragment, null, false, component);
  }

  /**
   * Wraps an existing view built from this layout instead of inflating a new one.
   */
  public static TimelineMessageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimelineMessageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build; the cast is needed because the
    // helper returns the base type.
    return (TimelineMessageFragmentBinding)bind(component, view, R.layout.timeline_message_fragment);
  }
}

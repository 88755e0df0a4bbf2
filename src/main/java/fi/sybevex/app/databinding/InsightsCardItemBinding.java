/*
 * Declares the data-binding base for the insights card layout. Besides final view fields, it
 * carries two @Bindable variables: a card model and a listener. The setters are abstract, so a
 * concrete subclass supplies them, while the getters read the protected fields directly and return
 * null until a setter has stored a value. Every inflate and bind overload ends in ViewDataBinding
 * with this layout's ID, using DataBindingUtil's default component when the caller passes none.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.storage.entities.InsightsModel;
import fi.sybevex.app.ui.main.insights_old.InsightCardListener;

public abstract class InsightsCardItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView CardTextView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final ImageView cardMoodImageView;

  @NonNull
  public final TextView insightTitleTextView;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final TextView questionOnCardTextView;

  /**
   * Null until setCard stores a card; getCard returns whatever is here.
   */
  @Bindable
  protected InsightsModel mCard;

  /**
   * Null until setListener stores one; getListener returns it unchanged.
   */
  @Bindable
  protected InsightCardListener mListener;

  /**
   * The three leading arguments go unchanged to the ViewDataBinding constructor; the view
   * arguments fill the final fields.
   */
  protected InsightsCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView CardTextView, ImageView cardImageView, ImageView cardMoodImageView,
      TextView insightTitleTextView, ConstraintLayout linearLayout2,
      TextView questionOnCardTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CardTextView = CardTextView;
    this.cardImageView = cardImageView;
    this.cardMoodImageView = cardMoodImageView;
    this.insightTitleTextView = insightTitleTextView;
    this.linearLayout2 = linearLayout2;
    this.questionOnCardTextView = questionOnCardTextView;
  }

  public abstract void setCard(@Nullable InsightsModel card);

  @Nullable
  public InsightsModel getCard() {
    return mCard;
  }

  public abstract void setListener(@Nullable InsightCardListener listener);

  @Nullable
  public InsightCardListener getListener() {
    return mListener;
  }

  @NonNull
  public static InsightsCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set through DataBindingUtil, which may be null when none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InsightsCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, passing the given component through in place of
    // the default.
    return ViewDataBinding.<InsightsCardItemBinding>inflateInternal(inflater, R.layout.insights_card_item, null, false, component);
  }

  @NonNull
  public static InsightsCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this and the two-argument overload differ only in
    // parent and attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InsightsCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attaching here is done by inflateInternal itself through
    // attachToRoot, not by a separate addView.
    return ViewDataBinding.<InsightsCardItemBinding>inflateInternal(inflater, R.layout.insights_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static InsightsCardItemBinding bind(@NonNull View view) {
    // Same as the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InsightsCardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, hence the cast; the view is expected to come
    // from R.layout.insights_card_item.
    return (InsightsCardItemBinding)bind(component, view, R.layout.insights_card_item);
  }
}

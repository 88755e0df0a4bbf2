/*
 * Holds typed handles to three views of insights_card_item_new and the static factories that build
 * a binding from that layout. Every inflate overload ends in ViewDataBinding.inflateInternal, and
 * every bind overload ends in ViewDataBinding.bind, both with R.layout.insights_card_item_new.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The concrete
 * subclass finds the views and passes them to the protected constructor, which keeps them in final
 * fields.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;

/**
 * Binding for insights_card_item_new, one row of the insights list. It has no data variables;
 * InsightCardAdapter fills the views itself.
 */
public abstract class InsightsCardItemNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView CardTextView;

  @NonNull
  public final ImageView cardMoodImageView;

  @NonNull
  public final TextView questionOnCardTextView;

  /**
   * The views arrive already found, and this constructor only stores them.
   * InsightsCardItemNewBindingImpl passes 0 for _localFieldCount because the layout observes no
   * fields.
   */
  protected InsightsCardItemNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView CardTextView, ImageView cardMoodImageView, TextView questionOnCardTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CardTextView = CardTextView;
    this.cardMoodImageView = cardMoodImageView;
    this.questionOnCardTextView = questionOnCardTextView;
  }

  @NonNull
  public static InsightsCardItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InsightsCardItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the matching binding. attachToRoot decides
    // whether the inflated view is added to root.
    return ViewDataBinding.<InsightsCardItemNewBinding>inflateInternal(inflater, R.layout.insights_card_item_new, root, attachToRoot, component);
  }

  @NonNull
  public static InsightsCardItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InsightsCardItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload always inflates with no parent and without attaching, so the caller must add
    // the returned root view to a hierarchy.
    return ViewDataBinding.<InsightsCardItemNewBinding>inflateInternal(inflater, R.layout.insights_card_item_new, null, false, component);
  }

  @NonNull
  public static InsightsCardItemNewBinding bind(@NonNull View view) {
    // Uses the default component set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InsightsCardItemNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from insights_card_item_new.
    return (InsightsCardItemNewBinding)bind(component, view, R.layout.insights_card_item_new);
  }
}

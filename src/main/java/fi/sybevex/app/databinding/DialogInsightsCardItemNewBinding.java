/*
 * Holds typed references to the seven views of the dialog_insights_card_item_new layout: two image
 * views, two constraint layouts, a card view, a text view and a web view. It offers static
 * factories that inflate or bind that layout. The inflate overloads all go through inflateInternal
 * with that layout ID, using the default binding component unless one is given. The bind overloads
 * wrap a view that was already inflated. No variables are declared on this type, so callers work
 * with the view fields directly.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;

public abstract class DialogInsightsCardItemNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardMoodImageView;

  @NonNull
  public final ConstraintLayout constaintWebview;

  @NonNull
  public final CardView cvdeveloper;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final TextView questionOnCardTextView;

  @NonNull
  public final WebView wvInsightCardDetails;

  /**
   * Takes the views in the order a concrete subclass casts them from its bindings array; each
   * field is final and set only here.
   */
  protected DialogInsightsCardItemNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cardMoodImageView, ConstraintLayout constaintWebview,
      CardView cvdeveloper, ImageView imgClose, ConstraintLayout linearLayout2,
      TextView questionOnCardTextView, WebView wvInsightCardDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMoodImageView = cardMoodImageView;
    this.constaintWebview = constaintWebview;
    this.cvdeveloper = cvdeveloper;
    this.imgClose = imgClose;
    this.linearLayout2 = linearLayout2;
    this.questionOnCardTextView = questionOnCardTextView;
    this.wvInsightCardDetails = wvInsightCardDetails;
  }

  @NonNull
  public static DialogInsightsCardItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInsightsCardItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true, and returns the binding
    // created for the new view tree.
    return ViewDataBinding.<DialogInsightsCardItemNewBinding>inflateInternal(inflater, R.layout.dialog_insights_card_item_new, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInsightsCardItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInsightsCardItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<DialogInsightsCardItemNewBinding>inflateInternal(inflater, R.layout.dialog_insights_card_item_new, null, false, component);
  }

  public static DialogInsightsCardItemNewBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInsightsCardItemNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Assumes the view was inflated from dialog_insights_card_item_new; the cast fails for another
    // layout's binding.
    return (DialogInsightsCardItemNewBinding)bind(component, view, R.layout.dialog_insights_card_item_new);
  }
}

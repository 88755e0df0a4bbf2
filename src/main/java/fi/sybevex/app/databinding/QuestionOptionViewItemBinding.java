/*
 * Declares the data binding for one answer-option row: it keeps the image and text views found in
 * the inflated layout, plus the two bound variables, the option and the listener that receives
 * taps. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * question_option_view_item layout. Each bind overload wraps a view already inflated from that
 * layout. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.storage.entities.QuestionOptionModel2;
import fi.sybevex.app.ui.main.question.OptionCellListener;

/**
 * Data binding base for question_option_view_item, one answer option of a question. The concrete
 * subclass supplies setOption and setListener.
 */
public abstract class QuestionOptionViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView optionImageView;

  @NonNull
  public final TextView optionTextView;

  /**
   * Stays null until setOption is called.
   */
  @Bindable
  protected QuestionOptionModel2 mOption;

  /**
   * Stays null until setListener is called. A tap with no listener does nothing.
   */
  @Bindable
  protected OptionCellListener mListener;

  /**
   * _localFieldCount is how many observable fields the binding tracks. The subclass passes in the
   * views it has already located in the layout, and this constructor only stores them.
   */
  protected QuestionOptionViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView optionImageView, TextView optionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionImageView = optionImageView;
    this.optionTextView = optionTextView;
  }

  public abstract void setOption(@Nullable QuestionOptionModel2 option);

  @Nullable
  public QuestionOptionModel2 getOption() {
    return mOption;
  }

  public abstract void setListener(@Nullable OptionCellListener listener);

  @Nullable
  public OptionCellListener getListener() {
    return mListener;
  }

  @NonNull
  public static QuestionOptionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app has set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuestionOptionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies the layout params for the inflated view but
    // does not receive it as a child.
    return ViewDataBinding.<QuestionOptionViewItemBinding>inflateInternal(inflater, R.layout.question_option_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static QuestionOptionViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuestionOptionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the row has no parent layout params until the
    // caller adds it to a list or container.
    return ViewDataBinding.<QuestionOptionViewItemBinding>inflateInternal(inflater, R.layout.question_option_view_item, null, false, component);
  }

  @NonNull
  public static QuestionOptionViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuestionOptionViewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from question_option_view_item.
    return (QuestionOptionViewItemBinding)bind(component, view, R.layout.question_option_view_item);
  }
}

/*
 * Holds the eighteen views of the fragment_question layout for a data binding subclass. There are
 * six ConstraintLayouts, five Buttons, four ImageButtons, one RecyclerView and two TextViews, with
 * controls named close, skip and undo spread across the button types. A subclass supplies the
 * views through the protected constructor. The static factories inflate or bind
 * R.layout.fragment_question through ViewDataBinding, using DataBindingUtil's default component
 * unless one is passed in.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.sybevex.app.R;

public abstract class FragmentQuestionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ConstraintQuestionsView;

  @NonNull
  public final ConstraintLayout ConstraintSkipButtonNew;

  @NonNull
  public final ConstraintLayout ConstraintUndoButtonNew;

  /**
   * closeButton and closeButtonx are distinct ImageButtons with separate IDs, and
   * closeButtonBottom is a third, Button-typed view. Skip and undo likewise each have three
   * separate views across the two widget types, so a change to one leaves the others untouched.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button closeButtonBottom;

  @NonNull
  public final ImageButton closeButtonx;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutCount;

  @NonNull
  public final ConstraintLayout questionLayout;

  @NonNull
  public final RecyclerView questionRecyclerView;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final TextView questionTextViewCount;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final ImageButton skipButtonNew;

  @NonNull
  public final Button skipButtonx;

  @NonNull
  public final Button undoButton;

  @NonNull
  public final ImageButton undoButtonNew;

  @NonNull
  public final Button undoButtonx;

  /**
   * Views arrive in the same order as the fields: uppercase-initial names first, then
   * alphabetical. The subclass must match this order slot by slot. Many parameters share a type,
   * so swapping two ConstraintLayouts or two Buttons still compiles but puts the wrong view in a
   * field. _localFieldCount is the number of observable fields the subclass tracks, and
   * FragmentQuestionBindingImpl passes 0.
   */
  protected FragmentQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout ConstraintQuestionsView, ConstraintLayout ConstraintSkipButtonNew,
      ConstraintLayout ConstraintUndoButtonNew, ImageButton closeButton, Button closeButtonBottom,
      ImageButton closeButtonx, ConstraintLayout constraintLayout,
      ConstraintLayout constraintLayoutCount, ConstraintLayout questionLayout,
      RecyclerView questionRecyclerView, TextView questionTextView, TextView questionTextViewCount,
      Button skipButton, ImageButton skipButtonNew, Button skipButtonx, Button undoButton,
      ImageButton undoButtonNew, Button undoButtonx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ConstraintQuestionsView = ConstraintQuestionsView;
    this.ConstraintSkipButtonNew = ConstraintSkipButtonNew;
    this.ConstraintUndoButtonNew = ConstraintUndoButtonNew;
    this.closeButton = closeButton;
    this.closeButtonBottom = closeButtonBottom;
    this.closeButtonx = closeButtonx;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutCount = constraintLayoutCount;
    this.questionLayout = questionLayout;
    this.questionRecyclerView = questionRecyclerView;
    this.questionTextView = questionTextView;
    this.questionTextViewCount = questionTextViewCount;
    this.skipButton = skipButton;
    this.skipButtonNew = skipButtonNew;
    this.skipButtonx = skipButtonx;
    this.undoButton = undoButton;
    this.undoButtonNew = undoButtonNew;
    this.undoButtonx = undoButtonx;
  }

  /**
   * Uses the default component. attachToRoot decides whether the inflated view is added under
   * root.
   */
  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component object is handed straight to the library along with the layout ID.
    return ViewDataBinding.<FragmentQuestionBinding>inflateInternal(inflater, R.layout.fragment_question, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the root view gets no layout parameters from a parent.
   */
  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQuestionBinding>inflateInternal(inflater, R.layout.fragment_question, null, false, component);
  }

  /**
   * For a view already inflated from fragment_question. The result of the library's bind is cast
   * to this type.
   */
  public static FragmentQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQuestionBinding)bind(component, view, R.layout.fragment_question);
  }
}

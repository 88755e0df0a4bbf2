/*
 * Gives typed access to the fragment_host_question layout: a ConstraintLayout root holding a
 * SpringDotsIndicator and a NoSwipePager. inflate builds the views and defers to bind. bind looks
 * up both children by ID and throws a NullPointerException naming the first one it cannot find.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import fi.sybevex.app.R;
import fi.sybevex.app.utilities.NoSwipePager;

public final class FragmentHostQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  @NonNull
  public final NoSwipePager questionPager;

  private FragmentHostQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpringDotsIndicator dotsIndicator, @NonNull NoSwipePager questionPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.questionPager = questionPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Adding to it happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_host_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. If dots_indicator is
    // found but question_pager is not, the message names question_pager.
    missingId: {
      id = R.id.dots_indicator;
      SpringDotsIndicator dotsIndicator = rootView.findViewById(id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.question_pager;
      NoSwipePager questionPager = rootView.findViewById(id);
      if (questionPager == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout throws ClassCastException.
      return new FragmentHostQuestionBinding((ConstraintLayout) rootView, dotsIndicator,
          questionPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

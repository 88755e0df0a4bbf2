/*
 * Binds the fragment_welcome_page2 layout, whose ConstraintLayout root holds five ImageViews and
 * two TextViews, to typed fields. Inflate passes the new root to bind. Bind treats the root itself
 * as frameLayout8 and looks up the seven children by ID in order. It then either builds the
 * binding or throws an exception naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;

public final class FragmentWelcomePage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root to both, so this is not a child of the layout.
   */
  @NonNull
  public final ConstraintLayout frameLayout8;

  @NonNull
  public final ImageView welcomeAngryImageView;

  @NonNull
  public final ImageView welcomeCheerfulImageView;

  @NonNull
  public final ImageView welcomeHappyImageView;

  @NonNull
  public final ImageView welcomeNeutralImageView;

  @NonNull
  public final ImageView welcomeSadImageView;

  @NonNull
  public final TextView welcomeSayVoiceTextView;

  @NonNull
  public final TextView welcomeSurveyQuestionTextView;

  /**
   * Stores references only. Callers reach it through bind, which has already ruled out null for
   * every argument.
   */
  private FragmentWelcomePage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout8, @NonNull ImageView welcomeAngryImageView,
      @NonNull ImageView welcomeCheerfulImageView, @NonNull ImageView welcomeHappyImageView,
      @NonNull ImageView welcomeNeutralImageView, @NonNull ImageView welcomeSadImageView,
      @NonNull TextView welcomeSayVoiceTextView, @NonNull TextView welcomeSurveyQuestionTextView) {
    this.rootView = rootView;
    this.frameLayout8 = frameLayout8;
    this.welcomeAngryImageView = welcomeAngryImageView;
    this.welcomeCheerfulImageView = welcomeCheerfulImageView;
    this.welcomeHappyImageView = welcomeHappyImageView;
    this.welcomeNeutralImageView = welcomeNeutralImageView;
    this.welcomeSadImageView = welcomeSadImageView;
    this.welcomeSayVoiceTextView = welcomeSayVoiceTextView;
    this.welcomeSurveyQuestionTextView = welcomeSurveyQuestionTextView;
  }

  /**
   * Returns the root as a ConstraintLayout, identical to frameLayout8.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomePage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomePage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while false keeps the root detached. When
    // attachToParent is true, the root is added by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_welcome_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomePage2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast first and without a lookup: the root always exists, but a root of another type throws
      // ClassCastException here before any child is checked.
      ConstraintLayout frameLayout8 = (ConstraintLayout) rootView;

      // Each lookup sets id first. If welcomeAngryImageView is absent, the break leaves id equal
      // to its ID and the message names it. A later missing view, such as welcomeSadImageView, is
      // reported only once the four views before it have been found.
      id = R.id.welcomeAngryImageView;
      ImageView welcomeAngryImageView = rootView.findViewById(id);
      if (welcomeAngryImageView == null) {
        break missingId;
      }

      id = R.id.welcomeCheerfulImageView;
      ImageView welcomeCheerfulImageView = rootView.findViewById(id);
      if (welcomeCheerfulImageView == null) {
        break missingId;
      }

      id = R.id.welcomeHappyImageView;
      ImageView welcomeHappyImageView = rootView.findViewById(id);
      if (welcomeHappyImageView == null) {
        break missingId;
      }

      id = R.id.welcomeNeutralImageView;
      ImageView welcomeNeutralImageView = rootView.findViewById(id);
      if (welcomeNeutralImageView == null) {
        break missingId;
      }

      id = R.id.welcomeSadImageView;
      ImageView welcomeSadImageView = rootView.findViewById(id);
      if (welcomeSadImageView == null) {
        break missingId;
      }

      id = R.id.welcomeSayVoiceTextView;
      TextView welcomeSayVoiceTextView = rootView.findViewById(id);
      if (welcomeSayVoiceTextView == null) {
        break missingId;
      }

      id = R.id.welcomeSurveyQuestionTextView;
      TextView welcomeSurveyQuestionTextView = rootView.findViewById(id);
      if (welcomeSurveyQuestionTextView == null) {
        break missingId;
      }

      return new FragmentWelcomePage2Binding((ConstraintLayout) rootView, frameLayout8,
          welcomeAngryImageView, welcomeCheerfulImageView, welcomeHappyImageView,
          welcomeNeutralImageView, welcomeSadImageView, welcomeSayVoiceTextView,
          welcomeSurveyQuestionTextView);
    }
    // getResourceName turns the stored ID into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

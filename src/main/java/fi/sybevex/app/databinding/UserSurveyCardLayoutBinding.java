/*
 * Binds the survey card layout's views to typed final fields so callers never call findViewById
 * themselves. Both inflate overloads inflate R.layout.user_survey_card_layout and pass the root to
 * bind. bind looks up each child by id and throws if any is absent. Otherwise it builds the
 * instance through the private constructor. The root CardView is held twice: privately as
 * rootView, which getRoot returns, and publicly as homeSurveyCard.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardAvailable;
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardCelebrate;
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardLoading;
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardLoadingData;
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardNoData;
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardThanks;

public final class UserSurveyCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both, so it is the
   * card itself and not a child found by id.
   */
  @NonNull
  public final CardView homeSurveyCard;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final SurveyCardAvailable surveyCardAvailable;

  @NonNull
  public final SurveyCardCelebrate surveyCardCelebrate;

  @NonNull
  public final SurveyCardLoading surveyCardLoading;

  @NonNull
  public final SurveyCardLoadingData surveyCardLoadingData;

  @NonNull
  public final SurveyCardNoData surveyCardNoData;

  @NonNull
  public final SurveyCardThanks surveyCardThanks;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  private UserSurveyCardLayoutBinding(@NonNull CardView rootView, @NonNull CardView homeSurveyCard,
      @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull SurveyCardAvailable surveyCardAvailable,
      @NonNull SurveyCardCelebrate surveyCardCelebrate, @NonNull SurveyCardLoading surveyCardLoading,
      @NonNull SurveyCardLoadingData surveyCardLoadingData,
      @NonNull SurveyCardNoData surveyCardNoData, @NonNull SurveyCardThanks surveyCardThanks,
      @NonNull TextView textView10, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.homeSurveyCard = homeSurveyCard;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.surveyCardAvailable = surveyCardAvailable;
    this.surveyCardCelebrate = surveyCardCelebrate;
    this.surveyCardLoading = surveyCardLoading;
    this.surveyCardLoadingData = surveyCardLoadingData;
    this.surveyCardNoData = surveyCardNoData;
    this.surveyCardThanks = surveyCardThanks;
    this.textView10 = textView10;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSurveyCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSurveyCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses parent to build layout parameters. bind then
    // receives the card itself, whereas attaching here would return the parent.
    View root = inflater.inflate(R.layout.user_survey_card_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSurveyCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // The cast assumes the layout root is a CardView. Any other root type throws
      // ClassCastException before a single child is looked up.
      CardView homeSurveyCard = (CardView) rootView;
      // id is assigned before each lookup so that a break still holds the failing view's id. For
      // example, if only textView6 is absent, the first nine checks pass, id becomes
      // R.id.textView6, and the throw reports that name.
      id = R.id.imageView7;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth inside the card.
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.surveyCardAvailable;
      SurveyCardAvailable surveyCardAvailable = rootView.findViewById(id);
      if (surveyCardAvailable == null) {
        break missingId;
      }

      id = R.id.surveyCardCelebrate;
      SurveyCardCelebrate surveyCardCelebrate = rootView.findViewById(id);
      if (surveyCardCelebrate == null) {
        break missingId;
      }

      id = R.id.surveyCardLoading;
      SurveyCardLoading surveyCardLoading = rootView.findViewById(id);
      if (surveyCardLoading == null) {
        break missingId;
      }

      id = R.id.surveyCardLoadingData;
      SurveyCardLoadingData surveyCardLoadingData = rootView.findViewById(id);
      if (surveyCardLoadingData == null) {
        break missingId;
      }

      id = R.id.surveyCardNoData;
      SurveyCardNoData surveyCardNoData = rootView.findViewById(id);
      if (surveyCardNoData == null) {
        break missingId;
      }

      id = R.id.surveyCardThanks;
      SurveyCardThanks surveyCardThanks = rootView.findViewById(id);
      if (surveyCardThanks == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups returned non-null views.
      return new UserSurveyCardLayoutBinding((CardView) rootView, homeSurveyCard, imageView7,
          imageView8, surveyCardAvailable, surveyCardCelebrate, surveyCardLoading,
          surveyCardLoadingData, surveyCardNoData, surveyCardThanks, textView10, textView6,
          textView7, textView9);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws at once rather than returning null, so a layout missing any of these ids fails
    // when it is bound instead of when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_home layout, whose root is a LinearLayout, using
 * plain view binding with no bind cycle. inflate creates the view tree and hands it to bind. bind
 * finds each required child by ID and stops at the first absent one, throwing an exception with
 * that ID's resource name. The root is exposed both through getRoot and as mainLinearLayout.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.ui.main.home.cards.UserInfoCard;
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardView;
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserInfoCard homeInfoCard;

  @NonNull
  public final RecyclerView keyIndicatorsGrid;

  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final HomeCardView userInsightsCard;

  @NonNull
  public final SurveyCardView userSurveyCard;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull UserInfoCard homeInfoCard,
      @NonNull RecyclerView keyIndicatorsGrid, @NonNull LinearLayout mainLinearLayout,
      @NonNull TextView textView5, @NonNull HomeCardView userInsightsCard,
      @NonNull SurveyCardView userSurveyCard) {
    this.rootView = rootView;
    this.homeInfoCard = homeInfoCard;
    this.keyIndicatorsGrid = keyIndicatorsGrid;
    this.mainLinearLayout = mainLinearLayout;
    this.textView5 = textView5;
    this.userInsightsCard = userInsightsCard;
    this.userSurveyCard = userSurveyCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout parameters for the root, but
    // attaching is done separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id on
    // the view that was not found. For example, if homeInfoCard and keyIndicatorsGrid resolve but
    // textView5 does not, id holds R.id.textView5 and the exception names it.
    missingId: {
      id = R.id.homeInfoCard;
      UserInfoCard homeInfoCard = rootView.findViewById(id);
      if (homeInfoCard == null) {
        break missingId;
      }

      id = R.id.keyIndicatorsGrid;
      RecyclerView keyIndicatorsGrid = rootView.findViewById(id);
      if (keyIndicatorsGrid == null) {
        break missingId;
      }

      // The root itself serves as mainLinearLayout and needs no lookup. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout mainLinearLayout = (LinearLayout) rootView;

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.userInsightsCard;
      HomeCardView userInsightsCard = rootView.findViewById(id);
      if (userInsightsCard == null) {
        break missingId;
      }

      id = R.id.userSurveyCard;
      SurveyCardView userSurveyCard = rootView.findViewById(id);
      if (userSurveyCard == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new FragmentHomeBinding((LinearLayout) rootView, homeInfoCard, keyIndicatorsGrid,
          mainLinearLayout, textView5, userInsightsCard, userSurveyCard);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the home card layout, whose root is a CardView holding three child views for
 * the loading, new and no-data states. inflate builds the layout and hands it to bind. bind looks
 * up each child by id and throws at the first missing one, naming its resource. The root serves as
 * both getRoot() and homeCard.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardLoading;
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardNew;
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardNoData;

public final class UserHomeCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final HomeCardLoading cardLoading;

  @NonNull
  public final HomeCardNew cardNew;

  @NonNull
  public final HomeCardNoData cardNoData;

  @NonNull
  public final CardView homeCard;

  private UserHomeCardLayoutBinding(@NonNull CardView rootView,
      @NonNull HomeCardLoading cardLoading, @NonNull HomeCardNew cardNew,
      @NonNull HomeCardNoData cardNoData, @NonNull CardView homeCard) {
    this.rootView = rootView;
    this.cardLoading = cardLoading;
    this.cardNew = cardNew;
    this.cardNoData = cardNoData;
    this.homeCard = homeCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHomeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the view afterwards, so attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static UserHomeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_home_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHomeCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out with id still holding the view that was not
    // found.
    missingId: {
      id = R.id.cardLoading;
      HomeCardLoading cardLoading = rootView.findViewById(id);
      if (cardLoading == null) {
        break missingId;
      }

      id = R.id.cardNew;
      HomeCardNew cardNew = rootView.findViewById(id);
      if (cardNew == null) {
        break missingId;
      }

      id = R.id.cardNoData;
      HomeCardNoData cardNoData = rootView.findViewById(id);
      if (cardNoData == null) {
        break missingId;
      }

      // The root itself is the home card, so a root that is not a CardView fails this cast with a
      // ClassCastException.
      CardView homeCard = (CardView) rootView;

      return new UserHomeCardLayoutBinding((CardView) rootView, cardLoading, cardNew, cardNoData,
          homeCard);
    }
    // Reached only after a break. getResourceName turns the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

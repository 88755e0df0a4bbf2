/*
 * Binds a card layout that holds one image and one text view inside a root ConstraintLayout. Both
 * inflate overloads end in bind, which finds the two child views by ID and throws a
 * NullPointerException naming the first one missing. Instances come only from bind, so every field
 * is non-null.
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

public final class HomeCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeCardImageView;

  /**
   * The same object as rootView: bind casts the root into this field instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout homeCardLayout;

  @NonNull
  public final TextView homeCardTextView;

  private HomeCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeCardImageView, @NonNull ConstraintLayout homeCardLayout,
      @NonNull TextView homeCardTextView) {
    this.rootView = rootView;
    this.homeCardImageView = homeCardImageView;
    this.homeCardLayout = homeCardLayout;
    this.homeCardTextView = homeCardTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root's layout_ attributes then have no parent to produce
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated root rather than the parent. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.home_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup runs before the root cast, so a missing image view is reported even when the
      // root is not a ConstraintLayout.
      id = R.id.homeCardImageView;
      ImageView homeCardImageView = rootView.findViewById(id);
      if (homeCardImageView == null) {
        break missingId;
      }

      ConstraintLayout homeCardLayout = (ConstraintLayout) rootView;

      id = R.id.homeCardTextView;
      TextView homeCardTextView = rootView.findViewById(id);
      if (homeCardTextView == null) {
        break missingId;
      }

      return new HomeCardLayoutBinding((ConstraintLayout) rootView, homeCardImageView, homeCardLayout,
          homeCardTextView);
    }
    // id names whichever of the two lookups returned null, because each break follows its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

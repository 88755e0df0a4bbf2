/*
 * Wraps the inflated welcome page-three layout in an object whose final fields hold its root and
 * the views found in it, so callers reach each view without repeated lookups. Callers either use
 * one of the two inflate overloads or hand an already inflated view to bind. Both paths end in
 * bind, which resolves each view by ID and only then calls the private constructor. Every field is
 * set once and never changes, and the binding keeps no other state.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;

public final class FragmentWelcomePage3Binding implements ViewBinding {
  /**
   * Holds the same object as frameLayout9, since bind passes the root view for both; code outside
   * reaches it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it can never be reported
   * missing.
   */
  @NonNull
  public final ConstraintLayout frameLayout9;

  @NonNull
  public final TextView wContentTextView;

  @NonNull
  public final TextView wContentTextView1;

  @NonNull
  public final TextView wContentTextView2;

  /**
   * Typed ImageButton, while the two similarly named fields below are plain ImageView. The
   * assignment in bind follows the declared type, so changing the widget class in the layout
   * without changing this type throws ClassCastException at bind time.
   */
  @NonNull
  public final ImageButton wFavoriteImageButton;

  @NonNull
  public final ImageView wFavoriteImageButton1;

  @NonNull
  public final ImageView wFavoriteImageButton2;

  @NonNull
  public final ConstraintLayout welcomeCard1;

  @NonNull
  public final ConstraintLayout welcomeCard2;

  @NonNull
  public final ConstraintLayout welcomeCard3;

  @NonNull
  public final ImageView welcomeSenderImage;

  @NonNull
  public final ImageView welcomeSenderImage1;

  @NonNull
  public final ImageView welcomeSenderImage2;

  @NonNull
  public final TextView welcomeTimelineTextView;

  @NonNull
  public final TextView welcomeTitleTextView;

  @NonNull
  public final TextView welcomeTitleTextView1;

  @NonNull
  public final TextView welcomeTitleTextView2;

  /**
   * Private, so bind is the only way to build an instance, and every instance therefore holds
   * non-null views.
   */
  private FragmentWelcomePage3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout9, @NonNull TextView wContentTextView,
      @NonNull TextView wContentTextView1, @NonNull TextView wContentTextView2,
      @NonNull ImageButton wFavoriteImageButton, @NonNull ImageView wFavoriteImageButton1,
      @NonNull ImageView wFavoriteImageButton2, @NonNull ConstraintLayout welcomeCard1,
      @NonNull ConstraintLayout welcomeCard2, @NonNull ConstraintLayout welcomeCard3,
      @NonNull ImageView welcomeSenderImage, @NonNull ImageView welcomeSenderImage1,
      @NonNull ImageView welcomeSenderImage2, @NonNull TextView welcomeTimelineTextView,
      @NonNull TextView welcomeTitleTextView, @NonNull TextView welcomeTitleTextView1,
      @NonNull TextView welcomeTitleTextView2) {
    this.rootView = rootView;
    this.frameLayout9 = frameLayout9;
    this.wContentTextView = wContentTextView;
    this.wContentTextView1 = wContentTextView1;
    this.wContentTextView2 = wContentTextView2;
    this.wFavoriteImageButton = wFavoriteImageButton;
    this.wFavoriteImageButton1 = wFavoriteImageButton1;
    this.wFavoriteImageButton2 = wFavoriteImageButton2;
    this.welcomeCard1 = welcomeCard1;
    this.welcomeCard2 = welcomeCard2;
    this.welcomeCard3 = welcomeCard3;
    this.welcomeSenderImage = welcomeSenderImage;
    this.welcomeSenderImage1 = welcomeSenderImage1;
    this.welcomeSenderImage2 = welcomeSenderImage2;
    this.welcomeTimelineTextView = welcomeTimelineTextView;
    this.welcomeTitleTextView = welcomeTitleTextView;
    this.welcomeTitleTextView1 = welcomeTitleTextView1;
    this.welcomeTitleTextView2 = welcomeTitleTextView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, typed as ConstraintLayout to satisfy the ViewBinding
    // contract.
    return rootView;
  }

  @NonNull
  public static FragmentWelcomePage3Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes get no parent to build layout params
    // from, and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomePage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. With true,
    // inflate would return the parent rather than the inflated view, and bind would then search
    // the wrong root. The parent is passed only so that it generates the root's layout params.
    View root = inflater.inflate(R.layout.fragment_welcome_page3, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomePage3Binding bind(@NonNull View rootView) {
    // id holds the last ID tried. Every break follows an assignment to it, so after the block it
    // names the view that was not found, and the definite-assignment rule is met.
    int id;
    // A break jumps past the return to the error path below; the block cannot fall through because
    // it ends in return.
    missingId: {
      // Throws ClassCastException if the view passed in is not a ConstraintLayout, before any ID
      // lookup happens.
      ConstraintLayout frameLayout9 = (ConstraintLayout) rootView;

      id = R.id.wContentTextView;
      // findViewById searches rootView and all its descendants. Lookups stop at the first null, so
      // when several views are absent only the first in this order is reported. For example, if
      // both wContentTextView1 and welcomeTitleTextView are gone, the message names
      // wContentTextView1.
      TextView wContentTextView = rootView.findViewById(id);
      if (wContentTextView == null) {
        break missingId;
      }

      id = R.id.wContentTextView1;
      TextView wContentTextView1 = rootView.findViewById(id);
      if (wContentTextView1 == null) {
        break missingId;
      }

      id = R.id.wContentTextView2;
      TextView wContentTextView2 = rootView.findViewById(id);
      if (wContentTextView2 == null) {
        break missingId;
      }

      id = R.id.wFavoriteImageButton;
      ImageButton wFavoriteImageButton = rootView.findViewById(id);
      if (wFavoriteImageButton == null) {
        break missingId;
      }

      id = R.id.wFavoriteImageButton1;
      ImageView wFavoriteImageButton1 = rootView.findViewById(id);
      if (wFavoriteImageButton1 == null) {
        break missingId;
      }

      id = R.id.wFavoriteImageButton2;
      ImageView wFavoriteImageButton2 = rootView.findViewById(id);
      if (wFavoriteImageButton2 == null) {
        break missingId;
      }

      id = R.id.welcome_card_1;
      ConstraintLayout welcomeCard1 = rootView.findViewById(id);
      if (welcomeCard1 == null) {
        break missingId;
      }

      id = R.id.welcome_card_2;
      ConstraintLayout welcomeCard2 = rootView.findViewById(id);
      if (welcomeCard2 == null) {
        break missingId;
      }

      id = R.id.welcome_card_3;
      ConstraintLayout welcomeCard3 = rootView.findViewById(id);
      if (welcomeCard3 == null) {
        break missingId;
      }

      id = R.id.welcomeSenderImage;
      ImageView welcomeSenderImage = rootView.findViewById(id);
      if (welcomeSenderImage == null) {
        break missingId;
      }

      id = R.id.welcomeSenderImage1;
      ImageView welcomeSenderImage1 = rootView.findViewById(id);
      if (welcomeSenderImage1 == null) {
        break missingId;
      }

      id = R.id.welcomeSenderImage2;
      ImageView welcomeSenderImage2 = rootView.findViewById(id);
      if (welcomeSenderImage2 == null) {
        break missingId;
      }

      id = R.id.welcomeTimelineTextView;
      TextView welcomeTimelineTextView = rootView.findViewById(id);
      if (welcomeTimelineTextView == null) {
        break missingId;
      }

      id = R.id.welcomeTitleTextView;
      TextView welcomeTitleTextView = rootView.findViewById(id);
      if (welcomeTitleTextView == null) {
        break missingId;
      }

      id = R.id.welcomeTitleTextView1;
      TextView welcomeTitleTextView1 = rootView.findViewById(id);
      if (welcomeTitleTextView1 == null) {
        break missingId;
      }

      id = R.id.welcomeTitleTextView2;
      TextView welcomeTitleTextView2 = rootView.findViewById(id);
      if (welcomeTitleTextView2 == null) {
        break missingId;
      }

      // rootView is cast again and passed as both root and frameLayout9, so those two fields hold
      // the same object.
      return new FragmentWelcomePage3Binding((ConstraintLayout) rootView, frameLayout9,
          wContentTextView, wContentTextView1, wContentTextView2, wFavoriteImageButton,
          wFavoriteImageButton1, wFavoriteImageButton2, welcomeCard1, welcomeCard2, welcomeCard3,
          welcomeSenderImage, welcomeSenderImage1, welcomeSenderImage2, welcomeTimelineTextView,
          welcomeTitleTextView, welcomeTitleTextView1, welcomeTitleTextView2);
    }
    // getResourceName turns the numeric ID into package:type/entry form for the message; it throws
    // Resources.NotFoundException for an ID with no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a layout without a required view fails here at bind
    // time rather than later, when that view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

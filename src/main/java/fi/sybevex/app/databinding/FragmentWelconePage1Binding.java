/*
 * Binds the welcone page-one layout: a root ConstraintLayout with two text views and an image
 * view. The inflate overloads inflate the layout, optionally add it to a parent, and hand it to
 * bind. bind checks each view by ID and throws on the first one that is absent. The resulting
 * object keeps those views in final fields and adds no other state.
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

public final class FragmentWelconePage1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast rather than found, so it is never missing.
   */
  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final TextView hiTextView;

  @NonNull
  public final ImageView welcomeEddieImageView;

  @NonNull
  public final TextView welcomeSybeVexTextView;

  private FragmentWelconePage1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout4, @NonNull TextView hiTextView,
      @NonNull ImageView welcomeEddieImageView, @NonNull TextView welcomeSybeVexTextView) {
    this.rootView = rootView;
    this.frameLayout4 = frameLayout4;
    this.hiTextView = hiTextView;
    this.welcomeEddieImageView = welcomeEddieImageView;
    this.welcomeSybeVexTextView = welcomeSybeVexTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelconePage1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelconePage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root and bind searches
    // under it. The parent only supplies layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_welcone_page1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelconePage1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong class throws ClassCastException before any
      // lookup.
      ConstraintLayout frameLayout4 = (ConstraintLayout) rootView;

      id = R.id.hiTextView;
      // Checked in field order. If hiTextView and a later view are both absent, only hiTextView is
      // named in the exception.
      TextView hiTextView = rootView.findViewById(id);
      if (hiTextView == null) {
        break missingId;
      }

      id = R.id.welcomeEddieImageView;
      ImageView welcomeEddieImageView = rootView.findViewById(id);
      if (welcomeEddieImageView == null) {
        break missingId;
      }

      id = R.id.welcomeSybeVexTextView;
      TextView welcomeSybeVexTextView = rootView.findViewById(id);
      if (welcomeSybeVexTextView == null) {
        break missingId;
      }

      return new FragmentWelconePage1Binding((ConstraintLayout) rootView, frameLayout4, hiTextView,
          welcomeEddieImageView, welcomeSybeVexTextView);
    }
    // Builds the message from the stored ID's resource name; an ID with no name makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_start_old layout, whose root must be a ConstraintLayout, to seven typed child
 * references. Inflate builds the view tree and hands its root to bind. Bind checks each required
 * ID in turn and constructs the binding only when all seven are present; otherwise it throws an
 * exception naming the first missing ID.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;

public final class FragmentStartOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names match the layout's IDs as they stand, including the capitalised SignInButton and
   * textView7.
   */
  @NonNull
  public final Button SignInButton;

  @NonNull
  public final Spinner appRegionSpinner;

  @NonNull
  public final Button loginWithGoogleButton;

  @NonNull
  public final Button loginWithOfficeButton;

  @NonNull
  public final TextView privacyTextView;

  @NonNull
  public final ImageView startLogo;

  @NonNull
  public final TextView textView7;

  private FragmentStartOldBinding(@NonNull ConstraintLayout rootView, @NonNull Button SignInButton,
      @NonNull Spinner appRegionSpinner, @NonNull Button loginWithGoogleButton,
      @NonNull Button loginWithOfficeButton, @NonNull TextView privacyTextView,
      @NonNull ImageView startLogo, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.SignInButton = SignInButton;
    this.appRegionSpinner = appRegionSpinner;
    this.loginWithGoogleButton = loginWithGoogleButton;
    this.loginWithOfficeButton = loginWithOfficeButton;
    this.privacyTextView = privacyTextView;
    this.startLogo = startLogo;
    this.textView7 = textView7;
  }

  /**
   * Returns the root typed as ConstraintLayout; it is the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root its layout params. Attaching stays manual so the
    // returned view is always the layout's root. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_start_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartOldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it holding the first ID not found under
    // rootView. The IDs are checked in the order shown, from SignInButton through textView7.
    missingId: {
      id = R.id.SignInButton;
      Button SignInButton = rootView.findViewById(id);
      if (SignInButton == null) {
        break missingId;
      }

      id = R.id.appRegionSpinner;
      Spinner appRegionSpinner = rootView.findViewById(id);
      if (appRegionSpinner == null) {
        break missingId;
      }

      id = R.id.loginWithGoogleButton;
      Button loginWithGoogleButton = rootView.findViewById(id);
      if (loginWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.loginWithOfficeButton;
      Button loginWithOfficeButton = rootView.findViewById(id);
      if (loginWithOfficeButton == null) {
        break missingId;
      }

      id = R.id.privacyTextView;
      TextView privacyTextView = rootView.findViewById(id);
      if (privacyTextView == null) {
        break missingId;
      }

      id = R.id.start_logo;
      ImageView startLogo = rootView.findViewById(id);
      if (startLogo == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // The cast comes after all seven lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child has been found.
      return new FragmentStartOldBinding((ConstraintLayout) rootView, SignInButton, appRegionSpinner,
          loginWithGoogleButton, loginWithOfficeButton, privacyTextView, startLogo, textView7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the fragment_start layout, whose root must be a ScrollView, and holds typed
 * references to twenty-two of its child views so callers can reach them without their own lookups.
 * Either inflate overload passes the new root into bind. Bind looks up each child by its R.id,
 * fails on the first absent one, and only then calls the private constructor. A caller holding an
 * already inflated view can call bind directly. Every field is final and set once, so a binding
 * reflects the view tree as it was when bind ran.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from inflate or bind, because the constructor is private.
 */
public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner appRegionSpinner;

  @NonNull
  public final Button btnAppRegion;

  @NonNull
  public final ConstraintLayout btnClassCode;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final ConstraintLayout btnSignInWithGoogle;

  @NonNull
  public final ConstraintLayout btnSignInWithOffice;

  @NonNull
  public final ConstraintLayout constaingOr;

  @NonNull
  public final ConstraintLayout constaintCenter;

  @NonNull
  public final ImageView imgLogoGoogle;

  @NonNull
  public final ImageView imgLogoKey;

  @NonNull
  public final ImageView imgLogoMicrosoft;

  @NonNull
  public final ImageView startLogo;

  @NonNull
  public final TextView tvClassCode;

  @NonNull
  public final TextView tvLoginWithTitleHeader;

  @NonNull
  public final TextView tvLogoGoogle;

  @NonNull
  public final TextView tvLogoMicrosoft;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacyNew;

  @NonNull
  public final TextView tvRegionTitleHeader;

  /**
   * viewOne and viewTwo are typed as plain View, so the layout may use any view class for them,
   * and callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  /**
   * Only stores the references it is given. Every non-null guarantee comes from bind, which never
   * reaches this call while any lookup has returned null.
   */
  private FragmentStartBinding(@NonNull ScrollView rootView, @NonNull Spinner appRegionSpinner,
      @NonNull Button btnAppRegion, @NonNull ConstraintLayout btnClassCode,
      @NonNull TextView btnSignIn, @NonNull ConstraintLayout btnSignInWithGoogle,
      @NonNull ConstraintLayout btnSignInWithOffice, @NonNull ConstraintLayout constaingOr,
      @NonNull ConstraintLayout constaintCenter, @NonNull ImageView imgLogoGoogle,
      @NonNull ImageView imgLogoKey, @NonNull ImageView imgLogoMicrosoft,
      @NonNull ImageView startLogo, @NonNull TextView tvClassCode,
      @NonNull TextView tvLoginWithTitleHeader, @NonNull TextView tvLogoGoogle,
      @NonNull TextView tvLogoMicrosoft, @NonNull TextView tvOr, @NonNull TextView tvPrivacy,
      @NonNull TextView tvPrivacyNew, @NonNull TextView tvRegionTitleHeader, @NonNull View viewOne,
      @NonNull View viewTwo) {
    this.rootView = rootView;
    this.appRegionSpinner = appRegionSpinner;
    this.btnAppRegion = btnAppRegion;
    this.btnClassCode = btnClassCode;
    this.btnSignIn = btnSignIn;
    this.btnSignInWithGoogle = btnSignInWithGoogle;
    this.btnSignInWithOffice = btnSignInWithOffice;
    this.constaingOr = constaingOr;
    this.constaintCenter = constaintCenter;
    this.imgLogoGoogle = imgLogoGoogle;
    this.imgLogoKey = imgLogoKey;
    this.imgLogoMicrosoft = imgLogoMicrosoft;
    this.startLogo = startLogo;
    this.tvClassCode = tvClassCode;
    this.tvLoginWithTitleHeader = tvLoginWithTitleHeader;
    this.tvLogoGoogle = tvLogoGoogle;
    this.tvLogoMicrosoft = tvLogoMicrosoft;
    this.tvOr = tvOr;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyNew = tvPrivacyNew;
    this.tvRegionTitleHeader = tvRegionTitleHeader;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
  }

  /**
   * Returns the same ScrollView that bind received, typed more narrowly than the interface's View
   * so callers can scroll it without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. The root gets no
   * layout params from a container, and the caller must add it to a parent.
   */
  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from its layout
    // attributes, while false keeps the root detached. Attaching is done below by hand, so bind
    // always receives the layout's own root rather than the parent that inflating with true would
    // return.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from fragment_start. Its root must be a ScrollView, or the
   * cast at the end throws ClassCastException, and that happens only after every lookup has
   * passed.
   */
  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so when a break leaves this labeled block,
    // id still holds the ID that was not found. Lookups run in the order shown, so only the first
    // missing view is reported. findViewById searches the whole subtree under rootView, including
    // rootView itself.
    missingId: {
      id = R.id.appRegionSpinner;
      Spinner appRegionSpinner = rootView.findViewById(id);
      if (appRegionSpinner == null) {
        break missingId;
      }

      id = R.id.btnAppRegion;
      Button btnAppRegion = rootView.findViewById(id);
      if (btnAppRegion == null) {
        break missingId;
      }

      id = R.id.btnClassCode;
      ConstraintLayout btnClassCode = rootView.findViewById(id);
      if (btnClassCode == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      TextView btnSignIn = rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSignInWithGoogle;
      ConstraintLayout btnSignInWithGoogle = rootView.findViewById(id);
      if (btnSignInWithGoogle == null) {
        break missingId;
      }

      id = R.id.btnSignInWithOffice;
      ConstraintLayout btnSignInWithOffice = rootView.findViewById(id);
      if (btnSignInWithOffice == null) {
        break missingId;
      }

      id = R.id.constaing_or;
      ConstraintLayout constaingOr = rootView.findViewById(id);
      if (constaingOr == null) {
        break missingId;
      }

      id = R.id.constaint_center;
      ConstraintLayout constaintCenter = rootView.findViewById(id);
      if (constaintCenter == null) {
        break missingId;
      }

      id = R.id.img_logo_google;
      ImageView imgLogoGoogle = rootView.findViewById(id);
      if (imgLogoGoogle == null) {
        break missingId;
      }

      id = R.id.img_logo_key;
      ImageView imgLogoKey = rootView.findViewById(id);
      if (imgLogoKey == null) {
        break missingId;
      }

      id = R.id.img_logo_microsoft;
      ImageView imgLogoMicrosoft = rootView.findViewById(id);
      if (imgLogoMicrosoft == null) {
        break missingId;
      }

      id = R.id.start_logo;
      ImageView startLogo = rootView.findViewById(id);
      if (startLogo == null) {
        break missingId;
      }

      id = R.id.tv_class_code;
      TextView tvClassCode = rootView.findViewById(id);
      if (tvClassCode == null) {
        break missingId;
      }

      id = R.id.tvLoginWithTitleHeader;
      TextView tvLoginWithTitleHeader = rootView.findViewById(id);
      if (tvLoginWithTitleHeader == null) {
        break missingId;
      }

      id = R.id.tv_logo_google;
      TextView tvLogoGoogle = rootView.findViewById(id);
      if (tvLogoGoogle == null) {
        break missingId;
      }

      id = R.id.tv_logo_microsoft;
      TextView tvLogoMicrosoft = rootView.findViewById(id);
      if (tvLogoMicrosoft == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = rootView.findViewById(id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvPrivacyNew;
      TextView tvPrivacyNew = rootView.findViewById(id);
      if (tvPrivacyNew == null) {
        break missingId;
      }

      id = R.id.tvRegionTitleHeader;
      TextView tvRegionTitleHeader = rootView.findViewById(id);
      if (tvRegionTitleHeader == null) {
        break missingId;
      }

      id = R.id.view_one;
      View viewOne = rootView.findViewById(id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view_two;
      View viewTwo = rootView.findViewById(id);
      if (viewTwo == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups return non-null, which is what lets every field
      // carry @NonNull.
      return new FragmentStartBinding((ScrollView) rootView, appRegionSpinner, btnAppRegion,
          btnClassCode, btnSignIn, btnSignInWithGoogle, btnSignInWithOffice, constaingOr,
          constaintCenter, imgLogoGoogle, imgLogoKey, imgLogoMicrosoft, startLogo, tvClassCode,
          tvLoginWithTitleHeader, tvLogoGoogle, tvLogoMicrosoft, tvOr, tvPrivacy, tvPrivacyNew,
          tvRegionTitleHeader, viewOne, viewTwo);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. A missing
    // btnAppRegion, for example, is reported as "Missing required view with ID: " followed by a
    // name ending in id/btnAppRegion, rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

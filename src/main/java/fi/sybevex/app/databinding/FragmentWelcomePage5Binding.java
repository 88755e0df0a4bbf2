/*
 * Binds the welcome page-five layout, which holds three region buttons, a logo image and a text
 * view. Both inflate overloads end in bind. bind looks each view up by ID in field order and
 * throws on the first one that is absent. Only after all are found does it call the private
 * constructor, so every instance holds non-null views.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;

public final class FragmentWelcomePage5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button RegionAustraliaButton;

  @NonNull
  public final Button RegionEuropeButton;

  @NonNull
  public final Button RegionUSButton;

  @NonNull
  public final ConstraintLayout frameLayout11;

  @NonNull
  public final ImageView startLogo2;

  @NonNull
  public final TextView textView3;

  private FragmentWelcomePage5Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button RegionAustraliaButton, @NonNull Button RegionEuropeButton,
      @NonNull Button RegionUSButton, @NonNull ConstraintLayout frameLayout11,
      @NonNull ImageView startLogo2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.RegionAustraliaButton = RegionAustraliaButton;
    this.RegionEuropeButton = RegionEuropeButton;
    this.RegionUSButton = RegionUSButton;
    this.frameLayout11 = frameLayout11;
    this.startLogo2 = startLogo2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomePage5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; layout params from the root's layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomePage5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root and not parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_welcome_page5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomePage5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other bindings here, lookups begin before the root cast. If one of the three
      // buttons is missing, the NullPointerException path wins even when the root is not a
      // ConstraintLayout.
      id = R.id.RegionAustraliaButton;
      Button RegionAustraliaButton = rootView.findViewById(id);
      if (RegionAustraliaButton == null) {
        break missingId;
      }

      id = R.id.RegionEuropeButton;
      Button RegionEuropeButton = rootView.findViewById(id);
      if (RegionEuropeButton == null) {
        break missingId;
      }

      id = R.id.RegionUSButton;
      Button RegionUSButton = rootView.findViewById(id);
      if (RegionUSButton == null) {
        break missingId;
      }

      // The root itself, taken by a cast in field order; it needs no lookup and cannot be null.
      ConstraintLayout frameLayout11 = (ConstraintLayout) rootView;

      // Looked up under R.id.start_logo2. Renaming that ID in the layout makes this step break out
      // and report it.
      id = R.id.start_logo2;
      ImageView startLogo2 = rootView.findViewById(id);
      if (startLogo2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      return new FragmentWelcomePage5Binding((ConstraintLayout) rootView, RegionAustraliaButton,
          RegionEuropeButton, RegionUSButton, frameLayout11, startLogo2, textView3);
    }
    // id still holds the ID of the failed lookup, because each break comes right after id is set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

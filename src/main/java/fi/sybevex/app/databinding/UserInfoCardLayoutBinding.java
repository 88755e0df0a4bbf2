/*
 * View binding for the user info card: a ConstraintLayout root with a settings button, avatar,
 * star and level images, and name, level and points text views. Callers either use inflate, which
 * inflates without attaching and then calls bind, or call bind directly on an existing root. bind
 * resolves the seven children in a fixed order inside one labelled block. The first missing id
 * ends the lookup with a NullPointerException naming that resource, so a binding never holds a
 * null view.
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

/**
 * Holds no state beyond the view references, which are fixed at construction.
 */
public final class UserInfoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout homeInfoCard;

  @NonNull
  public final ImageButton settingsImageButton;

  @NonNull
  public final ImageView userInfoAvatarImageView;

  @NonNull
  public final TextView userInfoCardLevel;

  @NonNull
  public final TextView userInfoCardName;

  @NonNull
  public final TextView userInfoCardPoints;

  @NonNull
  public final ImageView userInfoStarImageView;

  @NonNull
  public final ImageView userLevelImageView;

  /**
   * Private: instances come only from bind, after every view has been checked.
   */
  private UserInfoCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeInfoCard, @NonNull ImageButton settingsImageButton,
      @NonNull ImageView userInfoAvatarImageView, @NonNull TextView userInfoCardLevel,
      @NonNull TextView userInfoCardName, @NonNull TextView userInfoCardPoints,
      @NonNull ImageView userInfoStarImageView, @NonNull ImageView userLevelImageView) {
    this.rootView = rootView;
    this.homeInfoCard = homeInfoCard;
    this.settingsImageButton = settingsImageButton;
    this.userInfoAvatarImageView = userInfoAvatarImageView;
    this.userInfoCardLevel = userInfoCardLevel;
    this.userInfoCardName = userInfoCardName;
    this.userInfoCardPoints = userInfoCardPoints;
    this.userInfoStarImageView = userInfoStarImageView;
    this.userLevelImageView = userLevelImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Attaching is done afterwards with addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_info_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as homeInfoCard. It must be a ConstraintLayout, or this cast throws
      // before any lookup runs.
      ConstraintLayout homeInfoCard = (ConstraintLayout) rootView;

      // id is updated before each lookup, so on a break it names the view that was missing; the
      // lookups stop at the first failure.
      id = R.id.settingsImageButton;
      ImageButton settingsImageButton = rootView.findViewById(id);
      if (settingsImageButton == null) {
        break missingId;
      }

      id = R.id.userInfoAvatarImageView;
      ImageView userInfoAvatarImageView = rootView.findViewById(id);
      if (userInfoAvatarImageView == null) {
        break missingId;
      }

      id = R.id.userInfoCardLevel;
      TextView userInfoCardLevel = rootView.findViewById(id);
      if (userInfoCardLevel == null) {
        break missingId;
      }

      id = R.id.userInfoCardName;
      TextView userInfoCardName = rootView.findViewById(id);
      if (userInfoCardName == null) {
        break missingId;
      }

      id = R.id.userInfoCardPoints;
      TextView userInfoCardPoints = rootView.findViewById(id);
      if (userInfoCardPoints == null) {
        break missingId;
      }

      id = R.id.userInfoStarImageView;
      ImageView userInfoStarImageView = rootView.findViewById(id);
      if (userInfoStarImageView == null) {
        break missingId;
      }

      id = R.id.userLevelImageView;
      ImageView userLevelImageView = rootView.findViewById(id);
      if (userLevelImageView == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so getRoot() and homeInfoCard
      // return the same object.
      return new UserInfoCardLayoutBinding((ConstraintLayout) rootView, homeInfoCard,
          settingsImageButton, userInfoAvatarImageView, userInfoCardLevel, userInfoCardName,
          userInfoCardPoints, userInfoStarImageView, userLevelImageView);
    }
    // Example: if userInfoCardName is absent, the first three lookups pass, id holds
    // R.id.userInfoCardName, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

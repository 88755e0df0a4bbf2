/*
 * View binding for the achievement_header_list_item layout, giving typed access to its root
 * ConstraintLayout and header TextView. inflate builds the view tree and hands the root to bind.
 * bind looks the header up by id and throws a NullPointerException naming the id if the header is
 * absent.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;

public final class AchievementHeaderListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView achievementsHeaderTextView;

  private AchievementHeaderListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView achievementsHeaderTextView) {
    this.rootView = rootView;
    this.achievementsHeaderTextView = achievementsHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementHeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementHeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and added by hand afterwards. This
    // way bind receives the layout root and not the parent it was attached to.
    View root = inflater.inflate(R.layout.achievement_header_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementHeaderListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error path with its id.
    int id;
    missingId: {
      id = R.id.achievementsHeaderTextView;
      TextView achievementsHeaderTextView = rootView.findViewById(id);
      if (achievementsHeaderTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AchievementHeaderListItemBinding((ConstraintLayout) rootView,
          achievementsHeaderTextView);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

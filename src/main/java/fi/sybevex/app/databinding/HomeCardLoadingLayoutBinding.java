/*
 * Binds a loading card layout: a root ConstraintLayout holding a ProgressBar and a text view. The
 * inflate overloads inflate the layout, optionally add it to a parent, and pass it to bind. bind
 * casts the root, finds the two children by ID, and throws on the first one missing. Only then
 * does it build an instance, so each field is non-null.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fi.sybevex.app.R;

public final class HomeCardLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind casts the root into it instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout achievementCardLoadingLayout;

  @NonNull
  public final ProgressBar achievementCardProgressBar;

  @NonNull
  public final TextView achievementLoadingtextView;

  private HomeCardLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout achievementCardLoadingLayout,
      @NonNull ProgressBar achievementCardProgressBar,
      @NonNull TextView achievementLoadingtextView) {
    this.rootView = rootView;
    this.achievementCardLoadingLayout = achievementCardLoadingLayout;
    this.achievementCardProgressBar = achievementCardProgressBar;
    this.achievementLoadingtextView = achievementLoadingtextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout root and not
    // parent. Attaching, if asked for, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_card_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardLoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup: a non-ConstraintLayout root throws ClassCastException
      // even if both children are missing.
      ConstraintLayout achievementCardLoadingLayout = (ConstraintLayout) rootView;

      id = R.id.achievementCardProgressBar;
      // Checked before the text view, so if both are absent the exception names the progress bar.
      ProgressBar achievementCardProgressBar = rootView.findViewById(id);
      if (achievementCardProgressBar == null) {
        break missingId;
      }

      id = R.id.achievementLoadingtextView;
      TextView achievementLoadingtextView = rootView.findViewById(id);
      if (achievementLoadingtextView == null) {
        break missingId;
      }

      return new HomeCardLoadingLayoutBinding((ConstraintLayout) rootView,
          achievementCardLoadingLayout, achievementCardProgressBar, achievementLoadingtextView);
    }
    // id holds the ID of the failed lookup; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the detail popup layout by looking up two TextViews by ID and treating the root
 * ConstraintLayout itself as keyIndicatorPopup. Both inflate overloads go through bind, which
 * fails fast with a NullPointerException naming the missing view. getRoot and keyIndicatorPopup
 * return the same object.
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

public final class DetailPopupViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView keyIndicatorDetailText;

  @NonNull
  public final TextView keyIndicatorLabel;

  @NonNull
  public final ConstraintLayout keyIndicatorPopup;

  private DetailPopupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView keyIndicatorDetailText, @NonNull TextView keyIndicatorLabel,
      @NonNull ConstraintLayout keyIndicatorPopup) {
    this.rootView = rootView;
    this.keyIndicatorDetailText = keyIndicatorDetailText;
    this.keyIndicatorLabel = keyIndicatorLabel;
    this.keyIndicatorPopup = keyIndicatorPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind sees the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.detail_popup_view, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPopupViewBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, for the error message
    int id;
    // Any failed lookup breaks out of this block to the error path with id still holding the ID
    // that was not found.
    missingId: {
      id = R.id.keyIndicatorDetailText;
      TextView keyIndicatorDetailText = rootView.findViewById(id);
      if (keyIndicatorDetailText == null) {
        break missingId;
      }

      id = R.id.keyIndicatorLabel;
      TextView keyIndicatorLabel = rootView.findViewById(id);
      if (keyIndicatorLabel == null) {
        break missingId;
      }

      // The popup is the root itself, so rootView must be a ConstraintLayout or the cast throws
      // ClassCastException.
      ConstraintLayout keyIndicatorPopup = (ConstraintLayout) rootView;

      return new DetailPopupViewBinding((ConstraintLayout) rootView, keyIndicatorDetailText,
          keyIndicatorLabel, keyIndicatorPopup);
    }
    // Turns the numeric ID into its resource name so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

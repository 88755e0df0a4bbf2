/*
 * Binds the welcome page-four layout, which includes a LineChart from the MPAndroidChart library
 * alongside plain views. Both inflate overloads inflate the layout and pass the result to bind.
 * bind finds each child by ID, fails on the first one that is absent, and only then builds an
 * object whose final fields hold the views.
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

import com.github.mikephil.charting.charts.LineChart;

import fi.sybevex.app.R;

public final class FragmentWelcomePage4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayout10;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Looked up like the plain views. The layout element must be a LineChart or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LineChart welcomeChart;

  @NonNull
  public final TextView welcomeInsightsTextView;

  private FragmentWelcomePage4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout10, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull LineChart welcomeChart,
      @NonNull TextView welcomeInsightsTextView) {
    this.rootView = rootView;
    this.frameLayout10 = frameLayout10;
    this.imageView = imageView;
    this.textView = textView;
    this.textView2 = textView2;
    this.welcomeChart = welcomeChart;
    this.welcomeInsightsTextView = welcomeInsightsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomePage4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomePage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root, not the parent.
    // Attaching is left to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcome_page4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomePage4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // frameLayout10 is the root itself, obtained by a cast, so it is never checked for null; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout frameLayout10 = (ConstraintLayout) rootView;

      id = R.id.imageView;
      // Views are checked in field order, and the first missing ID is kept in id and reported. For
      // example, with textView2 and welcomeChart both absent, only textView2 is named.
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.welcomeChart;
      LineChart welcomeChart = rootView.findViewById(id);
      if (welcomeChart == null) {
        break missingId;
      }

      id = R.id.welcomeInsightsTextView;
      TextView welcomeInsightsTextView = rootView.findViewById(id);
      if (welcomeInsightsTextView == null) {
        break missingId;
      }

      // rootView appears twice, as root and as frameLayout10, so both fields refer to one object.
      return new FragmentWelcomePage4Binding((ConstraintLayout) rootView, frameLayout10, imageView,
          textView, textView2, welcomeChart, welcomeInsightsTextView);
    }
    // Resolves the stored ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

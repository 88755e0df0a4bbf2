/*
 * Binds the fragment_welcome layout, a ConstraintLayout root holding a ViewPager and a
 * SpringDotsIndicator. Inflate hands the root to bind, which requires both children and throws an
 * exception naming the first missing one.
 */
package fi.sybevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import fi.sybevex.app.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * frameLayout is the root view itself, not a child, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final SpringDotsIndicator welcomeDotsIndicator;

  @NonNull
  public final ViewPager welcomeViewPager;

  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull SpringDotsIndicator welcomeDotsIndicator,
      @NonNull ViewPager welcomeViewPager) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.welcomeDotsIndicator = welcomeDotsIndicator;
    this.welcomeViewPager = welcomeViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when both children exist. No ID check is needed here because the
      // root is always present.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.welcome_dots_indicator;
      SpringDotsIndicator welcomeDotsIndicator = rootView.findViewById(id);
      if (welcomeDotsIndicator == null) {
        break missingId;
      }

      id = R.id.welcome_view_pager;
      ViewPager welcomeViewPager = rootView.findViewById(id);
      if (welcomeViewPager == null) {
        break missingId;
      }

      return new FragmentWelcomeBinding((ConstraintLayout) rootView, frameLayout,
          welcomeDotsIndicator, welcomeViewPager);
    }
    // Reached only through a break. id then holds the ID of whichever lookup failed first; the
    // indicator is checked before the pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_onboarding_page layout: two guidelines, a title, a description and a Lottie
 * animation view, all under a ConstraintLayout root. inflate() creates the tree and then delegates
 * to bind(), which looks up each child by id and either returns a complete binding or throws,
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seldezo.mono4.R;

public final class OnboardingPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * startGuideline comes from id guideline and endGuideline from guideline_2. The field names do
   * not match the ids, so layout edits must keep both ids.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LottieAnimationView animationView;

  private OnboardingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull TextView descriptionText, @NonNull TextView titleText,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.animationView = animationView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The view is attached below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPageBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and leaves id set to the lookup that
    // failed. For example, if text_title is absent, id still equals R.id.text_title at the throw.
    missingId: {
      id = R.id.guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_2;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_animation;
      // The cast to LottieAnimationView fails with ClassCastException if the layout uses another
      // class for view_animation.
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // bind() requires a ConstraintLayout root, because this cast is unchecked.
      return new OnboardingPageBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          descriptionText, titleText, animationView);
    }
    // The missing id is turned into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

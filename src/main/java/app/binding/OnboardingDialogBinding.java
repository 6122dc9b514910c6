/*
 * Inflates the dialog_onboarding layout and keeps typed references to its root ConstraintLayout
 * and six child views, so callers reach them as fields instead of repeated lookups. inflate builds
 * the view tree and hands its root to bind, which searches for each required child by id in a
 * fixed order. bind either builds the holder or throws an exception naming the first id it could
 * not find. Every field is final and non-null once the holder exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.seldezo.mono4.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class OnboardingDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final ImageButton buttonCross;

  /**
   * buttonNext is a ConstraintLayout, not a Button, so the layout must declare that type under
   * button_next or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout buttonNext;

  @NonNull
  public final Button buttonSubscribe;

  @NonNull
  public final BlurView viewBlur;

  @NonNull
  public final ViewPager viewPagerOnboarding;

  private OnboardingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonClose,
      @NonNull ImageButton buttonCross, @NonNull ConstraintLayout buttonNext,
      @NonNull Button buttonSubscribe, @NonNull BlurView viewBlur,
      @NonNull ViewPager viewPagerOnboarding) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonCross = buttonCross;
    this.buttonNext = buttonNext;
    this.buttonSubscribe = buttonSubscribe;
    this.viewBlur = viewBlur;
    this.viewPagerOnboarding = viewPagerOnboarding;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand afterwards still lets parent supply layout params,
    // while bind receives the inflated root rather than the parent that inflating with attach set
    // to true would return.
    View root = inflater.inflate(R.layout.dialog_onboarding, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the missing child's
    // id for the message below. The success path returns from inside the block and never reaches
    // the throw.
    missingId: {
      id = R.id.button_close;
      Button buttonClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_cross;
      ImageButton buttonCross = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCross == null) {
        break missingId;
      }

      id = R.id.button_next;
      ConstraintLayout buttonNext = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_subscribe;
      Button buttonSubscribe = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.view_blur;
      BlurView viewBlur = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (viewBlur == null) {
        break missingId;
      }

      id = R.id.view_pager_onboarding;
      ViewPager viewPagerOnboarding = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPagerOnboarding == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new OnboardingDialogBinding((ConstraintLayout) rootView, buttonClose, buttonCross,
          buttonNext, buttonSubscribe, viewBlur, viewPagerOnboarding);
    }
    // Turns the numeric id back into its resource name. For example, a layout without
    // view_pager_onboarding fails with "Missing required view with ID: " followed by that id's
    // qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

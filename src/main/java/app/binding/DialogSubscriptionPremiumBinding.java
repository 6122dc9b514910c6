/*
 * Binds the premium subscription dialog layout to typed fields, including a nested binding for an
 * embedded page. inflate builds the tree and calls bind. bind finds a close button, a subscribe
 * button, the embedded page and a blur view, in that order, failing with the first missing id's
 * resource name, and only then constructs the object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class DialogSubscriptionPremiumBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageButton buttonCross;

  @NonNull
  public final Button buttonSubscribe;

  @NonNull
  public final PremiumSubscriptionPageBinding premium;

  /**
   * blurView is the last parameter even though it is the first public field. bind's call matches
   * this order and must keep doing so.
   */
  private DialogSubscriptionPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCross, @NonNull Button buttonSubscribe,
      @NonNull PremiumSubscriptionPageBinding premium, @NonNull BlurView blurView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.buttonCross = buttonCross;
    this.buttonSubscribe = buttonSubscribe;
    this.premium = premium;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionPremiumBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_subscription_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionPremiumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button_cross;
      ImageButton buttonCross = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCross == null) {
        break missingId;
      }

      id = R.id.button_subscribe;
      Button buttonSubscribe = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.fragment_subscription_page_premium;
      // Found as a plain View because it is not stored; it is only handed on to the nested
      // binding's bind.
      View premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }
      // The nested bind runs before view_blur is looked up, so whatever it does with the embedded
      // page happens first. The premium field keeps the resulting binding, not the View itself.
      PremiumSubscriptionPageBinding premiumBinding = PremiumSubscriptionPageBinding.bind(premium);

      id = R.id.view_blur;
      BlurView blurView = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      return new DialogSubscriptionPremiumBinding((ConstraintLayout) rootView, buttonCross,
          buttonSubscribe, premiumBinding, blurView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

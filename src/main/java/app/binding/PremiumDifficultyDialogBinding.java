/*
 * Binds the dialog_purchase_premium_difficulty layout: a root ConstraintLayout and nine children,
 * among them a buy button, a cross button, two images, a LinearLayout row, three text views and a
 * BlurView. inflate builds the view tree and passes its root to bind. bind fetches the children by
 * id in field order and stops at the first absent one. The private constructor only stores what
 * bind found, so callers get either a holder whose every field is a non-null view or an exception,
 * never a partly filled holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class PremiumDifficultyDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final ImageButton buttonCross;

  @NonNull
  public final ImageView imagePurchase;

  @NonNull
  public final ImageView separatorPrice;

  /**
   * Although it is a LinearLayout row, it is found by id inside this dialog's own tree, like every
   * other child here.
   */
  @NonNull
  public final LinearLayout storeFragmentToolbar;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textScore;

  @NonNull
  public final BlurView viewBlur;

  private PremiumDifficultyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBuy, @NonNull ImageButton buttonCross,
      @NonNull ImageView imagePurchase, @NonNull ImageView separatorPrice,
      @NonNull LinearLayout storeFragmentToolbar, @NonNull TextView textDescription,
      @NonNull TextView textHeader, @NonNull TextView textScore, @NonNull BlurView viewBlur) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.buttonCross = buttonCross;
    this.imagePurchase = imagePurchase;
    this.separatorPrice = separatorPrice;
    this.storeFragmentToolbar = storeFragmentToolbar;
    this.textDescription = textDescription;
    this.textHeader = textHeader;
    this.textScore = textScore;
    this.viewBlur = viewBlur;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumDifficultyDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that bind always gets the layout's own root;
    // attaching, when asked for, happens separately just below.
    View root = inflater.inflate(R.layout.dialog_purchase_premium_difficulty, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumDifficultyDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null the break carries that
    // exact id out to the error below.
    missingId: {
      id = R.id.button_buy;
      Button buttonBuy = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.button_cross;
      ImageButton buttonCross = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCross == null) {
        break missingId;
      }

      // Lookups run in a fixed order, which decides only which id an error reports. For example, a
      // layout lacking both image_purchase and text_score reports image_purchase, because it is
      // checked first.
      id = R.id.image_purchase;
      ImageView imagePurchase = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePurchase == null) {
        break missingId;
      }

      id = R.id.separator_price;
      ImageView separatorPrice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (separatorPrice == null) {
        break missingId;
      }

      id = R.id.store_fragment_toolbar;
      LinearLayout storeFragmentToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (storeFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.text_score;
      TextView textScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textScore == null) {
        break missingId;
      }

      id = R.id.view_blur;
      BlurView viewBlur = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (viewBlur == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new PremiumDifficultyDialogBinding((ConstraintLayout) rootView, buttonBuy, buttonCross,
          imagePurchase, separatorPrice, storeFragmentToolbar, textDescription, textHeader,
          textScore, viewBlur);
    }
    // getResourceName converts the int id into its readable resource name so the exception text
    // points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

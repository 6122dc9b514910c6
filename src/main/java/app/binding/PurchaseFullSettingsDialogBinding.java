/*
 * Binds the dialog_purchase_full_settings layout: a root ConstraintLayout with a buy button, a
 * cross button, two images, three text views and a BlurView. inflate produces the view tree,
 * optionally adds it to a parent, and passes it to bind. bind resolves the eight children by id
 * one after another and builds the holder only if all are present; otherwise it throws on the
 * first gap. The resulting fields are final, so one holder stays tied to one inflated view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class PurchaseFullSettingsDialogBinding {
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

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final BlurView viewBlur;

  private PurchaseFullSettingsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBuy, @NonNull ImageButton buttonCross,
      @NonNull ImageView imagePurchase, @NonNull ImageView separatorPrice,
      @NonNull TextView textDescription, @NonNull TextView textHeader, @NonNull TextView textPrice,
      @NonNull BlurView viewBlur) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.buttonCross = buttonCross;
    this.imagePurchase = imagePurchase;
    this.separatorPrice = separatorPrice;
    this.textDescription = textDescription;
    this.textHeader = textHeader;
    this.textPrice = textPrice;
    this.viewBlur = viewBlur;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseFullSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects; adding
    // to parent is done manually below.
    View root = inflater.inflate(R.layout.dialog_purchase_full_settings, parent, false);
    // attachToParent true requires a non-null parent; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseFullSettingsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the return and falls through to the exception,
    // with id still naming the child that was not found.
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

      // text_price is checked seventh, so if both it and view_blur were absent, the exception
      // would name text_price and never reach view_blur.
      id = R.id.text_price;
      TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.view_blur;
      BlurView viewBlur = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (viewBlur == null) {
        break missingId;
      }

      // Runs only after all eight views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PurchaseFullSettingsDialogBinding((ConstraintLayout) rootView, buttonBuy,
          buttonCross, imagePurchase, separatorPrice, textDescription, textHeader, textPrice,
          viewBlur);
    }
    // Converts the stored int id to its resource name so the error identifies which required view
    // is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

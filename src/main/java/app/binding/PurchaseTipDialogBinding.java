/*
 * Binds the dialog_purchase_tip layout: a root ConstraintLayout with eleven children, including a
 * buy button, a cross button, a CheckBox, a Lottie animation view, an image separator, five text
 * views and a BlurView. inflate builds the tree from the layout and passes its root to bind. bind
 * checks each child by id in a set order and returns a fully filled holder. If any lookup comes
 * back null, it throws with that child's resource name. Callers keep the holder and use its final
 * fields instead of searching the view tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.seldezo.mono4.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class PurchaseTipDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final ImageButton buttonCross;

  @NonNull
  public final CheckBox checkboxNotShow;

  /**
   * The lookup casts this child to LottieAnimationView, so the layout must declare that type under
   * image_tip or bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imageTip;

  @NonNull
  public final ImageView separatorPrice;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textRow1;

  @NonNull
  public final TextView textRow2;

  @NonNull
  public final BlurView viewBlur;

  private PurchaseTipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonBuy,
      @NonNull ImageButton buttonCross, @NonNull CheckBox checkboxNotShow,
      @NonNull LottieAnimationView imageTip, @NonNull ImageView separatorPrice,
      @NonNull TextView textDescription, @NonNull TextView textHeader, @NonNull TextView textPrice,
      @NonNull TextView textRow1, @NonNull TextView textRow2, @NonNull BlurView viewBlur) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.buttonCross = buttonCross;
    this.checkboxNotShow = checkboxNotShow;
    this.imageTip = imageTip;
    this.separatorPrice = separatorPrice;
    this.textDescription = textDescription;
    this.textHeader = textHeader;
    this.textPrice = textPrice;
    this.textRow1 = textRow1;
    this.textRow2 = textRow2;
    this.viewBlur = viewBlur;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the layout's root view itself; the optional
    // attach follows.
    View root = inflater.inflate(R.layout.dialog_purchase_tip, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so whichever null check breaks out leaves id naming that
    // child, and the error below reports it.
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

      // The CheckBox is required like the buttons; a layout without checkbox_not_show fails at
      // this third step and reports that id.
      id = R.id.checkbox_not_show;
      CheckBox checkboxNotShow = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxNotShow == null) {
        break missingId;
      }

      id = R.id.image_tip;
      LottieAnimationView imageTip = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (imageTip == null) {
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

      id = R.id.text_price;
      TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // text_row_1 and text_row_2 are separate required views checked in that order. For example,
      // a layout missing only text_row_2 passes this step and fails at the next.
      id = R.id.text_row_1;
      TextView textRow1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textRow1 == null) {
        break missingId;
      }

      id = R.id.text_row_2;
      TextView textRow2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textRow2 == null) {
        break missingId;
      }

      id = R.id.view_blur;
      BlurView viewBlur = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (viewBlur == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new PurchaseTipDialogBinding((ConstraintLayout) rootView, buttonBuy, buttonCross,
          checkboxNotShow, imageTip, separatorPrice, textDescription, textHeader, textPrice,
          textRow1, textRow2, viewBlur);
    }
    // Maps the int id back to a resource name so the exception identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

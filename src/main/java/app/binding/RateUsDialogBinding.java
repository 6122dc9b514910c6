/*
 * Binds the views of one dialog layout to typed fields, either by inflating it through inflate or
 * by taking an inflated root in bind. bind looks up seven views by id below the root and throws at
 * the first absent one, naming it. The root itself serves as the content layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class RateUsDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ImageView rateUsImage;

  /**
   * Holds the same object as rootView; bind assigns it from the root without any lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private RateUsDialogBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull Button sendButton, @NonNull EditText messageInput, @NonNull ImageView rateUsImage,
      @NonNull LinearLayout contentLayout, @NonNull RatingBar ratingBar,
      @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.sendButton = sendButton;
    this.messageInput = messageInput;
    this.rateUsImage = rateUsImage;
    this.contentLayout = contentLayout;
    this.ratingBar = ratingBar;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater, so bind always gets the layout
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup, so a break out of this block names the absent view.
    missingId: {
      id = R.id.button_close;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.button_send;
      Button sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.edit_text_message;
      EditText messageInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.image_rate_us;
      ImageView rateUsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rateUsImage == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id is not updated and this step cannot break
      // out; a root that is not a LinearLayout throws ClassCastException here, before the rating
      // bar is looked up.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rating_bar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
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

      return new RateUsDialogBinding((LinearLayout) rootView, closeButton, sendButton, messageInput,
          rateUsImage, contentLayout, ratingBar, descriptionText, titleText);
    }
    // For example, with edit_text_message absent, both buttons are found, id still holds
    // R.id.edit_text_message, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

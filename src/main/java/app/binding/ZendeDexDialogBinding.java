/*
 * Inflates the dialog_chip_skin layout and binds its setup button, image and title under a
 * ConstraintLayout root. inflate() creates the tree and delegates to bind(). bind() looks up the
 * three children in order and either returns a full binding or throws, naming the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldezo.mono4.R;

public final class ZendeDexDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button setupButton;

  /**
   * This field is filled from id image_chip_skin. The field name does not match the id, so
   * searching by either one will not find the other.
   */
  @NonNull
  public final ImageView zendeDexImage;

  @NonNull
  public final TextView titleText;

  private ZendeDexDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button setupButton,
      @NonNull ImageView zendeDexImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.setupButton = setupButton;
    this.zendeDexImage = zendeDexImage;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZendeDexDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_chip_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZendeDexDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw, and the checks stop at the first absent view.
    missingId: {
      id = R.id.button_setup;
      Button setupButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      id = R.id.image_chip_skin;
      ImageView zendeDexImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (zendeDexImage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout.
      return new ZendeDexDialogBinding((ConstraintLayout) rootView, setupButton, zendeDexImage,
          titleText);
    }
    // For example, if text_title is absent, the message ends with ":id/text_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the updates dialog layout to typed fields for an image, a title, a description, an update
 * button and a blur view. inflate builds the tree without attaching it, attaches it itself when
 * asked, and then calls bind. bind looks up each view in a fixed order and reports the first
 * missing one by resource name in a NullPointerException. Otherwise it returns a binding whose
 * fields all refer into that one tree.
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

import com.seldezo.mono4.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class DialogUpdatesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView imageUpdates;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Button updateButton;

  /**
   * As in the premium dialog, blurView is the last parameter but the first public field.
   * textDescription and textTitle are both TextView, so swapping them in bind's call would compile
   * and mislabel the dialog.
   */
  private DialogUpdatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageUpdates, @NonNull TextView textDescription,
      @NonNull TextView textTitle, @NonNull Button updateButton, @NonNull BlurView blurView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.imageUpdates = imageUpdates;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
    this.updateButton = updateButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdatesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.image_updates;
      ImageView imageUpdates = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageUpdates == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // text_title is looked up only under this root, so other layouts that use the same id do not
      // interfere.
      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.view_blur;
      BlurView blurView = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      return new DialogUpdatesBinding((ConstraintLayout) rootView, imageUpdates,
          textDescription, textTitle, updateButton, blurView);
    }
    // Because id always holds the last id tried, a missing update_button produces a message naming
    // update_button, even though the earlier three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

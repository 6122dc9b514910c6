/*
 * Holds typed references to the chip picker's views so that callers need not look them up. inflate
 * creates the layout, attaches it if asked, and hands the root to bind. bind finds each view by id
 * and either builds the binding or throws, naming the first id it could not find. The final fields
 * are set once in the private constructor, so a binding always holds all five views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldezo.mono4.R;

/**
 * Binds R.layout.fragment_zende_dex_picker: previous and next ImageButtons around the chip image,
 * its lock icon and the chip name, all required.
 */
public final class ZendeDexPickerBinding {
  /**
   * The layout root, reached through getRoot instead of a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageView chipImage;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView chipNameText;

  /**
   * Private, so every binding comes from bind, which has already found each view.
   */
  private ZendeDexPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton nextButton, @NonNull ImageButton previousButton,
      @NonNull ImageView chipImage, @NonNull ImageView lockIcon, @NonNull TextView chipNameText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.chipImage = chipImage;
    this.lockIcon = lockIcon;
    this.chipNameText = chipNameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZendeDexPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind works on the new root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_zende_dex_picker, parent, false);
    if (attachToParent) {
      // Attaching here, after inflating unattached, keeps root as the inflated layout itself.
      // Inflating attached would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZendeDexPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names button_next
      // first.
      id = R.id.button_next;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.button_previous;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.image_chip;
      ImageView chipImage = ViewBindings.findChildViewById(rootView, id);
      if (chipImage == null) {
        break missingId;
      }

      id = R.id.image_lock;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.text_chip_name;
      TextView chipNameText = ViewBindings.findChildViewById(rootView, id);
      if (chipNameText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every lookup succeeded.
      return new ZendeDexPickerBinding((ConstraintLayout) rootView, nextButton, previousButton,
          chipImage, lockIcon, chipNameText);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_plus_minus_picker layout, which holds a minus ImageButton, a plus ImageButton
 * and two TextViews for a label and a value. inflate() creates the tree and passes it to bind(),
 * which finds each child by id in a fixed order and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldezo.mono4.R;

public final class PlusMinusPickerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton minusButton;

  @NonNull
  public final TextView pickerText;

  @NonNull
  public final TextView pickerValue;

  @NonNull
  public final ImageButton plusButton;

  /**
   * The constructor is reachable only from bind(), which has already verified each of the four
   * children and the root type.
   */
  private PlusMinusPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton minusButton, @NonNull TextView pickerText,
      @NonNull TextView pickerValue, @NonNull ImageButton plusButton) {
    this.rootView = rootView;
    this.minusButton = minusButton;
    this.pickerText = pickerText;
    this.pickerValue = pickerValue;
    this.plusButton = plusButton;
  }

  @NonNull
  public static PlusMinusPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that attaching can depend on the flag. If attachToParent is
    // true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_plus_minus_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusMinusPickerBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control breaks out of this block to the throw, with id still set
    // to that lookup's id.
    missingId: {
      id = R.id.minus_button;
      ImageButton minusButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.picker_text;
      TextView pickerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickerText == null) {
        break missingId;
      }

      id = R.id.picker_value;
      // pickerValue and pickerText share the TextView type. Swapping their ids in the layout would
      // not fail here, it would only exchange the references.
      TextView pickerValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickerValue == null) {
        break missingId;
      }

      id = R.id.plus_button;
      ImageButton plusButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top element must be a ConstraintLayout.
      return new PlusMinusPickerBinding((ConstraintLayout) rootView, minusButton, pickerText,
          pickerValue, plusButton);
    }
    // The message names the first absent child, for example ":id/plus_button" when only the plus
    // button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldezo.mono4.R;

/**
 * Binding for the bottom_buttons include of both game screens: the tip button and the two rotate
 * buttons. There is no inflate; the game layouts include it and bind it by the include id.
 */
public final class BottomButtonsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton rotateLeftButton;

  @NonNull
  public final ImageButton rotateRightButton;

  @NonNull
  public final Button tipButton;

  private BottomButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton rotateLeftButton, @NonNull ImageButton rotateRightButton,
      @NonNull Button tipButton) {
    this.rootView = rootView;
    this.rotateLeftButton = rotateLeftButton;
    this.rotateRightButton = rotateRightButton;
    this.tipButton = tipButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomButtonsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button_rotate_left;
      ImageButton rotateLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftButton == null) {
        break missingId;
      }

      id = R.id.button_rotate_right;
      ImageButton rotateRightButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightButton == null) {
        break missingId;
      }

      id = R.id.button_tip;
      Button tipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipButton == null) {
        break missingId;
      }

      return new BottomButtonsBinding((ConstraintLayout) rootView, rotateLeftButton,
          rotateRightButton, tipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_hint layout in a holder with typed access to a hint button, a FrameLayout for
 * the hint page and a BlurView. inflate creates the layout, optionally adds it to parent, and
 * delegates to bind. bind looks up the three children in a fixed order and either returns a
 * complete holder or throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import eightbitlab.com.blurview.BlurView;
import androidx.viewbinding.ViewBindings;

public final class HintDialog {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonHint;

  @NonNull
  public final FrameLayout layoutHintPage;

  /**
   * Bound by the same child lookup as the plain widgets. If the layout lacks view_blur, bind fails
   * even though the button and page are present.
   */
  @NonNull
  public final BlurView viewBlur;

  private HintDialog(@NonNull ConstraintLayout rootView, @NonNull Button buttonHint,
      @NonNull FrameLayout layoutHintPage, @NonNull BlurView viewBlur) {
    this.rootView = rootView;
    this.buttonHint = buttonHint;
    this.layoutHintPage = layoutHintPage;
    this.viewBlur = viewBlur;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintDialog inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent gives the root its layout parameters, and false defers attachment to addView
    // so the returned binding wraps the layout root.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintDialog bind(@NonNull View rootView) {
    // The first missing view leaves the block; its ID is then reported below.
    int id;
    missingId: {
      id = R.id.button_hint;
      Button buttonHint = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint == null) {
        break missingId;
      }

      id = R.id.layout_hint_page;
      FrameLayout layoutHintPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutHintPage == null) {
        break missingId;
      }

      // Checked last, so with button_hint and view_blur both missing the exception names
      // button_hint.
      id = R.id.view_blur;
      BlurView viewBlur = ViewBindings.findChildViewById(rootView, id);
      if (viewBlur == null) {
        break missingId;
      }

      return new HintDialog((ConstraintLayout) rootView, buttonHint, layoutHintPage, viewBlur);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

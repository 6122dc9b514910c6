/*
 * Holds typed references to the views of the dialog_confirm layout: an accept image button, a
 * decline image button and a request text. inflate builds the layout and passes its root to bind,
 * so both entry points end in the same lookups. bind either fills every field or throws, which
 * means a holder never exists with some views missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class ConfirmDialog {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonAccept;

  @NonNull
  public final ImageButton buttonDecline;

  @NonNull
  public final TextView textConfirmRequest;

  private ConfirmDialog(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonAccept, @NonNull ImageButton buttonDecline,
      @NonNull TextView textConfirmRequest) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.textConfirmRequest = textConfirmRequest;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialog inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, and attachment is done by addView below. This way bind
    // always receives the layout's own root, while parent still supplies layout parameters. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialog bind(@NonNull View rootView) {
    // The first missing view leaves the block; its ID is then reported below.
    int id;
    missingId: {
      id = R.id.button_accept;
      ImageButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_decline;
      ImageButton buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.text_confirm_request;
      TextView textConfirmRequest = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmRequest == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A missing child is therefore
      // reported by ID before a root of the wrong type could raise ClassCastException.
      return new ConfirmDialog((ConstraintLayout) rootView, buttonAccept, buttonDecline,
          textConfirmRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

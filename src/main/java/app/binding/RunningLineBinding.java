/*
 * Binds the fragment_running_line layout: a single AppCompatTextView found by ID and the
 * ConstraintLayout root, exposed as container. inflate builds the tree, optionally adds it to
 * parent, and calls bind. With only one child to find, bind checks it directly and throws a
 * NullPointerException naming running_text if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class RunningLineBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView runningText;

  /**
   * The root itself, not a child found by ID. It is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  private RunningLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView runningText, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.runningText = runningText;
    this.container = container;
  }

  @NonNull
  public static RunningLineBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below so bind receives the layout root. attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_running_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunningLineBinding bind(@NonNull View rootView) {
    // findChildViewById searches only below the root, so the root itself can never be returned for
    // this ID.
    int id = R.id.running_text;
    AppCompatTextView runningText = ViewBindings.findChildViewById(rootView, id);
    if (runningText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup, so a missing running_text is reported before a wrong root
    // type raises ClassCastException.
    ConstraintLayout container = (ConstraintLayout) rootView;
    return new RunningLineBinding((ConstraintLayout) rootView, runningText, container);
  }
}

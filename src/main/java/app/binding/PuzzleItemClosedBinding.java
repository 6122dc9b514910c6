/*
 * Binds the fragment_puzzle_item_closed layout, a ConstraintLayout root holding a single lock
 * image. inflate() creates the tree and delegates to bind(), which fails if lock_image is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldezo.mono4.R;

public final class PuzzleItemClosedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lockImage;

  /**
   * The constructor is private, so bind() is the only caller and has already checked lockImage.
   */
  private PuzzleItemClosedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lockImage) {
    this.rootView = rootView;
    this.lockImage = lockImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleItemClosedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_puzzle_item_closed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleItemClosedBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a missing view can only be lock_image. A root that is not a
    // ConstraintLayout fails at the cast in the return statement instead.
    missingId: {
      id = R.id.lock_image;
      ImageView lockImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      return new PuzzleItemClosedBinding((ConstraintLayout) rootView, lockImage);
    }
    // The message ends with the entry name, ":id/lock_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

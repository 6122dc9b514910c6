/*
 * Gives typed access to the fragment_puzzle_item_opened layout: a loading progress bar and a
 * puzzle-number text under a ConstraintLayout root. inflate and bind share one path: inflate
 * builds the tree, optionally attaches it, then calls bind. bind resolves both children by ID and
 * throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class PuzzleItemOpenedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView puzzleNumberText;

  private PuzzleItemOpenedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressLoading, @NonNull TextView puzzleNumberText) {
    this.rootView = rootView;
    this.progressLoading = progressLoading;
    this.puzzleNumberText = puzzleNumberText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleItemOpenedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so bind receives the inflated root. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_puzzle_item_opened, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleItemOpenedBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its ID is then reported below.
    int id;
    missingId: {
      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // The field is puzzleNumberText, but the layout ID it is bound from is
      // puzzle_number_text_view.
      id = R.id.puzzle_number_text_view;
      TextView puzzleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (puzzleNumberText == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a missing child is reported before a
      // wrong root type would be.
      return new PuzzleItemOpenedBinding((ConstraintLayout) rootView, progressLoading,
          puzzleNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

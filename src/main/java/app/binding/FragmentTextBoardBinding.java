/*
 * Binds the text board layout to an ImageView and a RunningLineView, and exposes the root itself
 * as rootLayout. inflate builds and optionally attaches the tree before calling bind, which fails
 * on the first missing child with that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;
import com.seldezo.mono4.ui.base.views.RunningLineView;

import androidx.viewbinding.ViewBindings;

public final class FragmentTextBoardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBoard;

  @NonNull
  public final RunningLineView runningLine;

  /**
   * This is the same object as rootView, made public. The root is not looked up by id, so it can
   * never be the view reported as missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private FragmentTextBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBoard, @NonNull RunningLineView runningLine,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.imageBoard = imageBoard;
    this.runningLine = runningLine;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentTextBoardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_text_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextBoardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.image_board;
      ImageView imageBoard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBoard == null) {
        break missingId;
      }

      id = R.id.running_line;
      RunningLineView runningLine = (RunningLineView) ViewBindings.findChildViewById(rootView, id);
      if (runningLine == null) {
        break missingId;
      }

      // This is a cast with no lookup: the root is whatever was passed in, so only a root that is
      // not a ConstraintLayout can fail here, with a ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentTextBoardBinding((ConstraintLayout) rootView, imageBoard, runningLine,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the turn timer layout, a ConstraintLayout holding one ProgressBar, with a typed reference
 * to that bar. inflate creates fragment_game_turn_timer and passes it to bind, which throws with
 * the resource name of progress_timer if that child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class GameTurnTimerBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressTimer;

  private GameTurnTimerBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressTimer) {
    this.root = root;
    this.progressTimer = progressTimer;
  }

  @NonNull
  public static GameTurnTimerBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id to report it.
    int id;
    missingId:
    {
      id = R.id.progress_timer;
      // The only lookup, so the error path can only ever report progress_timer.
      ProgressBar progressTimer = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_timer);
      if (progressTimer == null) {
        break missingId;
      }

      return new GameTurnTimerBinding((ConstraintLayout) rootView, progressTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GameTurnTimerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflated without attaching; attachToRoot true adds the view to root by hand, which needs a
    // non-null root.
    View rootView = inflater.inflate(R.layout.fragment_game_turn_timer, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }
}

/*
 * Binds a layout whose root is a Toolbar containing a GameTimerView. Only bind is offered, so
 * callers pass a tree they already have. bind throws a NullPointerException naming game_timer if
 * that child is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.seldezo.mono4.R;
import com.seldezo.mono4.ui.base.views.GameTimerView;

import androidx.viewbinding.ViewBindings;

public final class GameTimerToolbarBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final GameTimerView gameTimer;

  @NonNull
  public final Toolbar toolbar;

  private GameTimerToolbarBinding(@NonNull Toolbar rootView, @NonNull GameTimerView gameTimer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.gameTimer = gameTimer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static GameTimerToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.game_timer;
      GameTimerView gameTimer = (GameTimerView) ViewBindings.findChildViewById(rootView, id);
      if (gameTimer == null) {
        break missingId;
      }

      // toolbar and rootView are the same object. The cast throws ClassCastException if the root
      // is not an androidx Toolbar, and it runs only after game_timer has been found.
      Toolbar toolbar = (Toolbar) rootView;

      return new GameTimerToolbarBinding((Toolbar) rootView, gameTimer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the puzzle game screen: a root ConstraintLayout with a TextBoardView, two FrameLayout
 * hosts, a ManipulatorView, a TurnTimerView, and sub-bindings for the bottom buttons and the
 * game-timer toolbar. inflate builds destination_game_puzzle and passes the root to bind. bind
 * looks each child up by id in a fixed order and binds the two included layouts as it reaches
 * them. The first missing id stops the process with a NullPointerException naming it; otherwise
 * every reference is stored in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;
import com.seldezo.mono4.ui.base.views.ManipulatorView;
import com.seldezo.mono4.ui.base.views.TextBoardView;
import com.seldezo.mono4.ui.base.views.TurnTimerView;

import androidx.viewbinding.ViewBindings;

public final class PuzzleGameBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomButtonsBinding bottomButtons;

  /**
   * Holds the TextBoardView found under id info_board.
   */
  @NonNull
  public final TextBoardView infoBoard;

  @NonNull
  public final FrameLayout bannerAdPlace;

  @NonNull
  public final FrameLayout playgroundLayout;

  @NonNull
  public final ManipulatorView manipulator;

  /**
   * Receives the constructor's toolbar argument, the GameTimerToolbarBinding built from id
   * toolbar_game.
   */
  @NonNull
  public final GameTimerToolbarBinding toolbarLayout;

  /**
   * Holds the TurnTimerView found under id turn_timer, which the constructor receives as
   * turnTimer.
   */
  @NonNull
  public final TurnTimerView turnProgress;

  private PuzzleGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomButtonsBinding bottomButtons, @NonNull TextBoardView infoBoard,
      @NonNull FrameLayout bannerAdPlace, @NonNull FrameLayout playgroundLayout,
      @NonNull ManipulatorView manipulator, @NonNull GameTimerToolbarBinding toolbar,
      @NonNull TurnTimerView turnTimer) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.infoBoard = infoBoard;
    this.bannerAdPlace = bannerAdPlace;
    this.playgroundLayout = playgroundLayout;
    this.manipulator = manipulator;
    this.toolbarLayout = toolbar;
    this.turnProgress = turnTimer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleGameBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only supplies layout params here. The following
    // addView runs only when attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.destination_game_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleGameBinding bind(@NonNull View rootView) {
    // id names the lookup in progress. For example, if info_board is absent, id equals
    // R.id.info_board at the break, and the message ends with that resource name.
    int id;
    missingId: {
      id = R.id.bottom_buttons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // The nested binding is built as soon as bottom_buttons is found. It is therefore created
      // even when a later lookup fails and the whole bind throws.
      BottomButtonsBinding bottomButtons_binding = BottomButtonsBinding.bind(bottomButtons);

      id = R.id.info_board;
      TextBoardView infoBoard = (TextBoardView) ViewBindings.findChildViewById(rootView, id);
      if (infoBoard == null) {
        break missingId;
      }

      id = R.id.layout_banner_ad_place;
      FrameLayout bannerAdPlace = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdPlace == null) {
        break missingId;
      }

      id = R.id.layout_playground_fragment;
      FrameLayout playgroundLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playgroundLayout == null) {
        break missingId;
      }

      id = R.id.manipulator;
      ManipulatorView manipulator = (ManipulatorView) ViewBindings.findChildViewById(rootView, id);
      if (manipulator == null) {
        break missingId;
      }

      id = R.id.toolbar_game;
      View toolbarGame = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGame == null) {
        break missingId;
      }
      GameTimerToolbarBinding toolbar = GameTimerToolbarBinding.bind(toolbarGame);

      id = R.id.turn_timer;
      TurnTimerView turnTimer = (TurnTimerView) ViewBindings.findChildViewById(rootView, id);
      if (turnTimer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other type throws a
      // ClassCastException after all lookups have succeeded.
      return new PuzzleGameBinding((ConstraintLayout) rootView, bottomButtons_binding, infoBoard,
          bannerAdPlace, playgroundLayout, manipulator, toolbar, turnTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one player's score-board layout: a root ConstraintLayout and three TextViews with ids
 * text_player_score, text_player_underline and text_player_underline_2. The class has no getRoot
 * accessor, so callers reach the views only through the public fields. inflate adds the root to
 * parent only on request and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class PlayerScoreBoardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view with id text_player_score, which the constructor receives as playerScore.
   */
  @NonNull
  public final TextView textPlayerScore;

  @NonNull
  public final TextView playerUnderline;

  @NonNull
  public final TextView playerUnderline2;

  private PlayerScoreBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView playerScore, @NonNull TextView playerUnderline,
      @NonNull TextView playerUnderline2) {
    this.rootView = rootView;
    this.textPlayerScore = playerScore;
    this.playerUnderline = playerUnderline;
    this.playerUnderline2 = playerUnderline2;
  }

  @NonNull
  public static PlayerScoreBoardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only for layout params. A true attachToParent needs
    // a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_game_score_board_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerScoreBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_player_score;
      TextView playerScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerScore == null) {
        break missingId;
      }

      id = R.id.text_player_underline;
      TextView playerUnderline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerUnderline == null) {
        break missingId;
      }

      id = R.id.text_player_underline_2;
      TextView playerUnderline2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerUnderline2 == null) {
        break missingId;
      }

      // This point is reached only after all three lookups succeed. For example, if
      // text_player_underline_2 is missing, the first two views are found and discarded, and the
      // exception names that id.
      return new PlayerScoreBoardBinding((ConstraintLayout) rootView, playerScore, playerUnderline,
          playerUnderline2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

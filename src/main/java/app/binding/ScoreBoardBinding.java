/*
 * Binds the score-board layout: an ImageView, an inner ConstraintLayout of scores, an
 * AppCompatTextView and two TextViews, all under a root ConstraintLayout. inflate adds the root to
 * parent only on request and passes it to bind. bind checks the ids in order and throws a
 * NullPointerException naming the first missing one. The class has no getRoot accessor; the root
 * is reachable through the public rootLayout field instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class ScoreBoardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView boardImage;

  /**
   * Holds the inner ConstraintLayout with id layout_scores, which the constructor receives as
   * scoresLayout.
   */
  @NonNull
  public final ConstraintLayout layoutScores;

  /**
   * Refers to the same object as the private rootView. It is taken from the root rather than
   * looked up by id, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView textBoard;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textScoreToWin;

  private ScoreBoardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView boardImage,
      @NonNull ConstraintLayout scoresLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView boardText, @NonNull TextView messageText,
      @NonNull TextView scoreToWinText) {
    this.rootView = rootView;
    this.boardImage = boardImage;
    this.layoutScores = scoresLayout;
    this.rootLayout = rootLayout;
    this.textBoard = boardText;
    this.textMessage = messageText;
    this.textScoreToWin = scoreToWinText;
  }

  @NonNull
  public static ScoreBoardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. A non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_game_score_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_board;
      ImageView boardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (boardImage == null) {
        break missingId;
      }

      id = R.id.layout_scores;
      ConstraintLayout scoresLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (scoresLayout == null) {
        break missingId;
      }

      // This cast sits between two lookups. A root that is not a ConstraintLayout fails with a
      // ClassCastException only after image_board and layout_scores were found, and before
      // text_board is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_board;
      // The result is cast to AppCompatTextView rather than TextView, so the view at text_board
      // must be that class or a subclass.
      AppCompatTextView boardText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (boardText == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // For example, if only text_score_to_win is missing, every earlier step succeeds and id
      // equals R.id.text_score_to_win at the break.
      id = R.id.text_score_to_win;
      TextView scoreToWinText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreToWinText == null) {
        break missingId;
      }

      return new ScoreBoardBinding((ConstraintLayout) rootView, boardImage, scoresLayout,
          rootLayout, boardText, messageText, scoreToWinText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

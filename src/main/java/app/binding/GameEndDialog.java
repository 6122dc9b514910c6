/*
 * Binds the dialog_game_end layout to typed fields: title, score and total-score texts with their
 * value texts, a description group, a score group, a chip image, a guideline and nine buttons.
 * inflate creates the tree under an optional parent and hands the root to bind, which resolves
 * every field by ID before any instance is made. The result is all-or-nothing: either all nineteen
 * child views are found and a fully populated holder is returned, or a NullPointerException names
 * the first missing ID. Callers then reach the tree through getRoot and set listeners or text on
 * the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class GameEndDialog {
  /**
   * Private and reached only through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Button buttonNextClassic;

  @NonNull
  public final Button buttonPurchaseBottom;

  @NonNull
  public final Button buttonPurchaseTop;

  @NonNull
  public final Button buttonRestart;

  @NonNull
  public final Button buttonRewardedAdBottom;

  @NonNull
  public final Button buttonRewardedAdTop;

  @NonNull
  public final Button buttonStatistics;

  /**
   * A ConstraintLayout positioning helper, bound like any other view. Removing it from the layout
   * therefore makes bind throw just as a missing button would.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageChip;

  @NonNull
  public final LinearLayout layoutDescription;

  /**
   * A nested ConstraintLayout. Lookups search recursively below the root, so views placed inside
   * this group are still found by bind.
   */
  @NonNull
  public final ConstraintLayout layoutScore;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textScore;

  @NonNull
  public final TextView textScoreValue;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTotalScore;

  @NonNull
  public final TextView textTotalScoreValue;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * here.
   */
  private GameEndDialog(@NonNull ConstraintLayout rootView, @NonNull Button buttonExit,
      @NonNull Button buttonNext, @NonNull Button buttonNextClassic,
      @NonNull Button buttonPurchaseBottom, @NonNull Button buttonPurchaseTop,
      @NonNull Button buttonRestart, @NonNull Button buttonRewardedAdBottom,
      @NonNull Button buttonRewardedAdTop, @NonNull Button buttonStatistics,
      @NonNull Guideline guideline, @NonNull ImageView imageChip,
      @NonNull LinearLayout layoutDescription, @NonNull ConstraintLayout layoutScore,
      @NonNull TextView textDescription, @NonNull TextView textScore,
      @NonNull TextView textScoreValue, @NonNull TextView textTitle,
      @NonNull TextView textTotalScore, @NonNull TextView textTotalScoreValue) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonNext = buttonNext;
    this.buttonNextClassic = buttonNextClassic;
    this.buttonPurchaseBottom = buttonPurchaseBottom;
    this.buttonPurchaseTop = buttonPurchaseTop;
    this.buttonRestart = buttonRestart;
    this.buttonRewardedAdBottom = buttonRewardedAdBottom;
    this.buttonRewardedAdTop = buttonRewardedAdTop;
    this.buttonStatistics = buttonStatistics;
    this.guideline = guideline;
    this.imageChip = imageChip;
    this.layoutDescription = layoutDescription;
    this.layoutScore = layoutScore;
    this.textDescription = textDescription;
    this.textScore = textScore;
    this.textScoreValue = textScoreValue;
    this.textTitle = textTitle;
    this.textTotalScore = textTotalScore;
    this.textTotalScoreValue = textTotalScoreValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameEndDialog inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to addView below so that bind gets the layout's root rather than the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_game_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the fixed order below, and only the first absent ID is named. For example, if
   * both button_next and text_title are missing, the message cites button_next because it is
   * checked earlier.
   */
  @NonNull
  public static GameEndDialog bind(@NonNull View rootView) {
    // The first missing view leaves the block; its ID is then reported below.
    int id;
    missingId: {
      id = R.id.button_exit;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself. If an ID appears twice, the first match in child order wins. A root that is not a
      // ViewGroup yields null here, so bind throws on the first ID.
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_next_classic;
      Button buttonNextClassic = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextClassic == null) {
        break missingId;
      }

      id = R.id.button_purchase_bottom;
      Button buttonPurchaseBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchaseBottom == null) {
        break missingId;
      }

      id = R.id.button_purchase_top;
      Button buttonPurchaseTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchaseTop == null) {
        break missingId;
      }

      id = R.id.button_restart;
      Button buttonRestart = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestart == null) {
        break missingId;
      }

      id = R.id.button_rewarded_ad_bottom;
      Button buttonRewardedAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewardedAdBottom == null) {
        break missingId;
      }

      id = R.id.button_rewarded_ad_top;
      Button buttonRewardedAdTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewardedAdTop == null) {
        break missingId;
      }

      id = R.id.button_statistics;
      Button buttonStatistics = ViewBindings.findChildViewById(rootView, id);
      if (buttonStatistics == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_chip;
      ImageView imageChip = ViewBindings.findChildViewById(rootView, id);
      if (imageChip == null) {
        break missingId;
      }

      id = R.id.layout_description;
      LinearLayout layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = R.id.layout_score;
      ConstraintLayout layoutScore = ViewBindings.findChildViewById(rootView, id);
      if (layoutScore == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_score;
      TextView textScore = ViewBindings.findChildViewById(rootView, id);
      if (textScore == null) {
        break missingId;
      }

      id = R.id.text_score_value;
      TextView textScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (textScoreValue == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_total_score;
      TextView textTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (textTotalScore == null) {
        break missingId;
      }

      id = R.id.text_total_score_value;
      TextView textTotalScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (textTotalScoreValue == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A layout whose root is not a
      // ConstraintLayout therefore fails with ClassCastException only when all children are
      // present.
      return new GameEndDialog((ConstraintLayout) rootView, buttonExit, buttonNext, buttonNextClassic,
          buttonPurchaseBottom, buttonPurchaseTop, buttonRestart, buttonRewardedAdBottom,
          buttonRewardedAdTop, buttonStatistics, guideline, imageChip, layoutDescription,
          layoutScore, textDescription, textScore, textScoreValue, textTitle, textTotalScore,
          textTotalScoreValue);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

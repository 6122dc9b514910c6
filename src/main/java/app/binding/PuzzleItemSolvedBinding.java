/*
 * Binds the fragment_puzzle_item_solved layout to typed fields: a puzzle number, a loading
 * indicator, a separator, a task-info group with a preset image, and a statistics group of
 * icon/text pairs for wins, losses and time. inflate builds the tree and passes its root to bind.
 * bind first takes the root itself as rootContainer and then resolves eleven children by ID in a
 * fixed order. The outcome is a fully filled holder or a NullPointerException that names the first
 * ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class PuzzleItemSolvedBinding {
  /**
   * Returned by getRoot. It is the same object as rootContainer, so the two fields are
   * interchangeable.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID but taken from the root itself. findChildViewById never matches the root,
   * so a lookup could not supply it.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView imageSeparator;

  @NonNull
  public final ImageView lossesIcon;

  @NonNull
  public final TextView lossesText;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView puzzleNumberText;

  @NonNull
  public final ConstraintLayout statisticsContainer;

  @NonNull
  public final ConstraintLayout taskInfoContainer;

  @NonNull
  public final ImageView taskPresetImage;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView winsIcon;

  @NonNull
  public final TextView winsText;

  private PuzzleItemSolvedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ImageView imageSeparator,
      @NonNull ImageView lossesIcon, @NonNull TextView lossesText,
      @NonNull ProgressBar progressLoading, @NonNull TextView puzzleNumberText,
      @NonNull ConstraintLayout statisticsContainer,
      @NonNull ConstraintLayout taskInfoContainer, @NonNull ImageView taskPresetImage,
      @NonNull ImageView timeIcon, @NonNull TextView timeText, @NonNull ImageView winsIcon,
      @NonNull TextView winsText) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.imageSeparator = imageSeparator;
    this.lossesIcon = lossesIcon;
    this.lossesText = lossesText;
    this.progressLoading = progressLoading;
    this.puzzleNumberText = puzzleNumberText;
    this.statisticsContainer = statisticsContainer;
    this.taskInfoContainer = taskInfoContainer;
    this.taskPresetImage = taskPresetImage;
    this.timeIcon = timeIcon;
    this.timeText = timeText;
    this.winsIcon = winsIcon;
    this.winsText = winsText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleItemSolvedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below, and the inflater only borrows parent for
    // layout parameters. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_puzzle_item_solved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleItemSolvedBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its ID is then reported below.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException at once, even if children are also missing, unlike the other holders,
      // which report missing IDs first.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.image_separator;
      ImageView imageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (imageSeparator == null) {
        break missingId;
      }

      id = R.id.losses_icon;
      ImageView lossesIcon = ViewBindings.findChildViewById(rootView, id);
      if (lossesIcon == null) {
        break missingId;
      }

      id = R.id.losses_text;
      TextView lossesText = ViewBindings.findChildViewById(rootView, id);
      if (lossesText == null) {
        break missingId;
      }

      // progress_loading and puzzle_number_text_view are the same ID constants
      // PuzzleItemOpenedBinding binds. Changing either ID affects both holders.
      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.puzzle_number_text_view;
      TextView puzzleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (puzzleNumberText == null) {
        break missingId;
      }

      // The statistics and task-info groups are nested ConstraintLayouts. Their own children, such
      // as wins_text, are still reached because each lookup searches recursively below the root.
      id = R.id.statistics_container;
      ConstraintLayout statisticsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContainer == null) {
        break missingId;
      }

      id = R.id.task_info_container;
      ConstraintLayout taskInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskInfoContainer == null) {
        break missingId;
      }

      id = R.id.task_preset_image;
      ImageView taskPresetImage = ViewBindings.findChildViewById(rootView, id);
      if (taskPresetImage == null) {
        break missingId;
      }

      id = R.id.time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.wins_icon;
      ImageView winsIcon = ViewBindings.findChildViewById(rootView, id);
      if (winsIcon == null) {
        break missingId;
      }

      // Checked last. For example, with image_separator and wins_text both absent, only
      // image_separator is named.
      id = R.id.wins_text;
      TextView winsText = ViewBindings.findChildViewById(rootView, id);
      if (winsText == null) {
        break missingId;
      }

      // rootView and rootContainer are passed the same object, already cast above.
      return new PuzzleItemSolvedBinding((ConstraintLayout) rootView, rootContainer, imageSeparator,
          lossesIcon, lossesText, progressLoading, puzzleNumberText, statisticsContainer,
          taskInfoContainer, taskPresetImage, timeIcon, timeText, winsIcon, winsText);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the statistics dialog layout to typed references to its views, so callers reach the
 * dialog's widgets through fields instead of repeated lookups. Callers get an instance from
 * inflate, which builds the view tree and then delegates to bind, or they call bind directly on a
 * tree they already hold. bind looks up each required child by id in a fixed order and stops at
 * the first one it cannot find, throwing with that id's resource name. Only when every lookup
 * succeeds does it call the private constructor, which just stores each view; after that the
 * object holds no other state and looks nothing up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class DialogStatisticsBinding {
  /**
   * Root of the bound tree, kept private and handed out only through getRoot. bind casts the given
   * view to ConstraintLayout, so a tree with another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor to a view found by bind, so it is
   * never null and always lies in the tree under rootView. Its declared type must match the view
   * in the layout, or the cast in bind fails.
   */
  @NonNull
  public final ImageButton buttonAchievements;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final ImageButton buttonLeaderboards;

  @NonNull
  public final ImageView imageGameTime;

  @NonNull
  public final LinearLayout layoutGameTime;

  @NonNull
  public final LinearLayout layoutTotalScore;

  @NonNull
  public final TableLayout tableStatistics;

  @NonNull
  public final TextView textAiLevelHeader;

  /**
   * The three AI level views are typed as AppCompatTextView rather than TextView, so the tree must
   * hold that class for these ids; a plain TextView there makes bind throw ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final AppCompatTextView textAiLevelHigh;

  @NonNull
  public final AppCompatTextView textAiLevelLow;

  @NonNull
  public final AppCompatTextView textAiLevelMedium;

  /**
   * Hours, minutes and seconds each have a separate label view and value view. The binding neither
   * splits nor formats a duration, so each value view is set on its own.
   */
  @NonNull
  public final TextView textGameTimeHours;

  @NonNull
  public final TextView textGameTimeHoursValue;

  @NonNull
  public final TextView textGameTimeMinutes;

  @NonNull
  public final TextView textGameTimeMinutesValue;

  @NonNull
  public final TextView textGameTimeSeconds;

  @NonNull
  public final TextView textGameTimeSecondsValue;

  @NonNull
  public final TextView textLossesHeader;

  @NonNull
  public final TextView textLossesHigh;

  @NonNull
  public final TextView textLossesLow;

  @NonNull
  public final TextView textLossesMedium;

  @NonNull
  public final TextView textLossesOnline;

  @NonNull
  public final TextView textLossesPuzzles;

  @NonNull
  public final TextView textOnlineHeader;

  @NonNull
  public final TextView textPuzzlesHeader;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTotalScoreValue;

  @NonNull
  public final TextView textWinsHeader;

  @NonNull
  public final TextView textWinsHigh;

  @NonNull
  public final TextView textWinsLow;

  @NonNull
  public final TextView textWinsMedium;

  @NonNull
  public final TextView textWinsOnline;

  @NonNull
  public final TextView textWinsPuzzles;

  /**
   * Arguments are stored as given, with no checks. Most parameters share the type TextView, so
   * swapping two of them in the call at the end of bind still compiles but binds the wrong
   * widgets; that call must follow this exact parameter order.
   */
  private DialogStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonAchievements, @NonNull Button buttonClose,
      @NonNull ImageButton buttonLeaderboards, @NonNull ImageView imageGameTime,
      @NonNull LinearLayout layoutGameTime, @NonNull LinearLayout layoutTotalScore,
      @NonNull TableLayout tableStatistics, @NonNull TextView textAiLevelHeader,
      @NonNull AppCompatTextView textAiLevelHigh, @NonNull AppCompatTextView textAiLevelLow,
      @NonNull AppCompatTextView textAiLevelMedium, @NonNull TextView textGameTimeHours,
      @NonNull TextView textGameTimeHoursValue, @NonNull TextView textGameTimeMinutes,
      @NonNull TextView textGameTimeMinutesValue, @NonNull TextView textGameTimeSeconds,
      @NonNull TextView textGameTimeSecondsValue, @NonNull TextView textLossesHeader,
      @NonNull TextView textLossesHigh, @NonNull TextView textLossesLow,
      @NonNull TextView textLossesMedium, @NonNull TextView textLossesOnline,
      @NonNull TextView textLossesPuzzles, @NonNull TextView textOnlineHeader,
      @NonNull TextView textPuzzlesHeader, @NonNull TextView textTitle,
      @NonNull TextView textTotalScoreValue, @NonNull TextView textWinsHeader,
      @NonNull TextView textWinsHigh, @NonNull TextView textWinsLow, @NonNull TextView textWinsMedium,
      @NonNull TextView textWinsOnline, @NonNull TextView textWinsPuzzles) {
    this.rootView = rootView;
    this.buttonAchievements = buttonAchievements;
    this.buttonClose = buttonClose;
    this.buttonLeaderboards = buttonLeaderboards;
    this.imageGameTime = imageGameTime;
    this.layoutGameTime = layoutGameTime;
    this.layoutTotalScore = layoutTotalScore;
    this.tableStatistics = tableStatistics;
    this.textAiLevelHeader = textAiLevelHeader;
    this.textAiLevelHigh = textAiLevelHigh;
    this.textAiLevelLow = textAiLevelLow;
    this.textAiLevelMedium = textAiLevelMedium;
    this.textGameTimeHours = textGameTimeHours;
    this.textGameTimeHoursValue = textGameTimeHoursValue;
    this.textGameTimeMinutes = textGameTimeMinutes;
    this.textGameTimeMinutesValue = textGameTimeMinutesValue;
    this.textGameTimeSeconds = textGameTimeSeconds;
    this.textGameTimeSecondsValue = textGameTimeSecondsValue;
    this.textLossesHeader = textLossesHeader;
    this.textLossesHigh = textLossesHigh;
    this.textLossesLow = textLossesLow;
    this.textLossesMedium = textLossesMedium;
    this.textLossesOnline = textLossesOnline;
    this.textLossesPuzzles = textLossesPuzzles;
    this.textOnlineHeader = textOnlineHeader;
    this.textPuzzlesHeader = textPuzzlesHeader;
    this.textTitle = textTitle;
    this.textTotalScoreValue = textTotalScoreValue;
    this.textWinsHeader = textWinsHeader;
    this.textWinsHigh = textWinsHigh;
    this.textWinsLow = textWinsLow;
    this.textWinsMedium = textWinsMedium;
    this.textWinsOnline = textWinsOnline;
    this.textWinsPuzzles = textWinsPuzzles;
  }

  /**
   * Returns the same root instance on every call, namely the view that was passed to bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DialogStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it.
    // attachToRoot is false, so attaching is left to the next step of this method.
    View root = inflater.inflate(R.layout.dialog_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required child is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any tree inflated from the statistics layout, including one that is already on
   * screen. It throws a NullPointerException naming the first missing id, or a ClassCastException
   * if a found view is not of its field's type.
   */
  @NonNull
  public static DialogStatisticsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup leave with a single break. Control can only reach
    // the code after the block through a break, because the block's last statement returns.
    missingId: {
      // id is set before each lookup, so at any break it holds the id that failed. Moving these
      // assignments after the lookup would report the previous id instead.
      id = R.id.button_achievements;
      // findChildViewById returns null when no view with this id is found under rootView, and the
      // null check turns that into a break. Lookups run in this fixed sequence, so when several
      // ids are missing only the first is reported. For example, if button_close and text_title
      // are both absent, the message names button_close.
      ImageButton buttonAchievements = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAchievements == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_leaderboards;
      ImageButton buttonLeaderboards = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaderboards == null) {
        break missingId;
      }

      id = R.id.image_game_time;
      ImageView imageGameTime = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageGameTime == null) {
        break missingId;
      }

      id = R.id.layout_game_time;
      LinearLayout layoutGameTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutGameTime == null) {
        break missingId;
      }

      id = R.id.layout_total_score;
      LinearLayout layoutTotalScore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalScore == null) {
        break missingId;
      }

      id = R.id.table_statistics;
      TableLayout tableStatistics = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (tableStatistics == null) {
        break missingId;
      }

      id = R.id.text_ai_level_header;
      TextView textAiLevelHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAiLevelHeader == null) {
        break missingId;
      }

      id = R.id.text_ai_level_high;
      AppCompatTextView textAiLevelHigh =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textAiLevelHigh == null) {
        break missingId;
      }

      id = R.id.text_ai_level_low;
      AppCompatTextView textAiLevelLow =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textAiLevelLow == null) {
        break missingId;
      }

      id = R.id.text_ai_level_medium;
      AppCompatTextView textAiLevelMedium =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textAiLevelMedium == null) {
        break missingId;
      }

      id = R.id.text_game_time_hours;
      TextView textGameTimeHours = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameTimeHours == null) {
        break missingId;
      }

      id = R.id.text_game_time_hours_value;
      TextView textGameTimeHoursValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameTimeHoursValue == null) {
        break missingId;
      }

      id = R.id.text_game_time_minutes;
      TextView textGameTimeMinutes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameTimeMinutes == null) {
        break missingId;
      }

      id = R.id.text_game_time_minutes_value;
      TextView textGameTimeMinutesValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameTimeMinutesValue == null) {
        break missingId;
      }

      id = R.id.text_game_time_seconds;
      TextView textGameTimeSeconds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameTimeSeconds == null) {
        break missingId;
      }

      id = R.id.text_game_time_seconds_value;
      TextView textGameTimeSecondsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameTimeSecondsValue == null) {
        break missingId;
      }

      id = R.id.text_losses_header;
      TextView textLossesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLossesHeader == null) {
        break missingId;
      }

      id = R.id.text_losses_high;
      TextView textLossesHigh = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLossesHigh == null) {
        break missingId;
      }

      id = R.id.text_losses_low;
      TextView textLossesLow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLossesLow == null) {
        break missingId;
      }

      id = R.id.text_losses_medium;
      TextView textLossesMedium = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLossesMedium == null) {
        break missingId;
      }

      id = R.id.text_losses_online;
      TextView textLossesOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLossesOnline == null) {
        break missingId;
      }

      id = R.id.text_losses_puzzles;
      TextView textLossesPuzzles = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLossesPuzzles == null) {
        break missingId;
      }

      id = R.id.text_online_header;
      TextView textOnlineHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOnlineHeader == null) {
        break missingId;
      }

      id = R.id.text_puzzles_header;
      TextView textPuzzlesHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPuzzlesHeader == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_total_score_value;
      TextView textTotalScoreValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTotalScoreValue == null) {
        break missingId;
      }

      id = R.id.text_wins_header;
      TextView textWinsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWinsHeader == null) {
        break missingId;
      }

      id = R.id.text_wins_high;
      TextView textWinsHigh = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWinsHigh == null) {
        break missingId;
      }

      id = R.id.text_wins_low;
      TextView textWinsLow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWinsLow == null) {
        break missingId;
      }

      id = R.id.text_wins_medium;
      TextView textWinsMedium = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWinsMedium == null) {
        break missingId;
      }

      id = R.id.text_wins_online;
      TextView textWinsOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWinsOnline == null) {
        break missingId;
      }

      id = R.id.text_wins_puzzles;
      TextView textWinsPuzzles = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textWinsPuzzles == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeds. The root cast happens here, after
      // all child checks, so a wrong root type is reported only once all children exist. The
      // arguments must follow the constructor's parameter order.
      return new DialogStatisticsBinding((ConstraintLayout) rootView, buttonAchievements,
          buttonClose, buttonLeaderboards, imageGameTime, layoutGameTime, layoutTotalScore,
          tableStatistics, textAiLevelHeader, textAiLevelHigh, textAiLevelLow, textAiLevelMedium,
          textGameTimeHours, textGameTimeHoursValue, textGameTimeMinutes, textGameTimeMinutesValue,
          textGameTimeSeconds, textGameTimeSecondsValue, textLossesHeader, textLossesHigh,
          textLossesLow, textLossesMedium, textLossesOnline, textLossesPuzzles, textOnlineHeader,
          textPuzzlesHeader, textTitle, textTotalScoreValue, textWinsHeader, textWinsHigh,
          textWinsLow, textWinsMedium, textWinsOnline, textWinsPuzzles);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/button_close, so the message says which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull result promise. Nothing has been
    // constructed at this point, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

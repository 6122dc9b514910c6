/*
 * Holds typed references to the views of the game settings screen, whose root is a ScrollView:
 * three separator images, a picker bound from id picker_chip_skin, and eight PlusMinusPicker
 * controls. A caller either uses inflate, which creates fragment_game_settings and hands it to
 * bind, or passes an existing view straight to bind. bind looks up every child by id in a fixed
 * order and fails on the first one it cannot find. As a result, a returned object has all twelve
 * references set and the root cast to ScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.seldezo.mono4.R;
import com.seldezo.mono4.ui.base.views.ZendeDexPicker;
import com.seldezo.mono4.ui.base.views.PlusMinusPicker;

import androidx.viewbinding.ViewBindings;

public final class GameSettingsBinding {
  /**
   * The view that bind received, kept private and exposed through getRoot as a ScrollView.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ImageView separatorComputers;

  @NonNull
  public final ImageView separatorPlayers;

  @NonNull
  public final ImageView separatorPreset;

  /**
   * Filled from the child with id picker_chip_skin, so search the layout by that id, not by the
   * field name.
   */
  @NonNull
  public final ZendeDexPicker zendeDexPicker;

  @NonNull
  public final PlusMinusPicker computersPicker;

  @NonNull
  public final PlusMinusPicker difficultyPicker;

  @NonNull
  public final PlusMinusPicker gameTimePicker;

  @NonNull
  public final PlusMinusPicker playersPicker;

  @NonNull
  public final PlusMinusPicker pointsToWinPicker;

  @NonNull
  public final PlusMinusPicker presetPicker;

  @NonNull
  public final PlusMinusPicker rotationPicker;

  @NonNull
  public final PlusMinusPicker turnTimePicker;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private GameSettingsBinding(@NonNull ScrollView root, @NonNull ImageView separatorComputers,
      @NonNull ImageView separatorPlayers, @NonNull ImageView separatorPreset,
      @NonNull ZendeDexPicker zendeDexPicker, @NonNull PlusMinusPicker computersPicker,
      @NonNull PlusMinusPicker difficultyPicker, @NonNull PlusMinusPicker gameTimePicker,
      @NonNull PlusMinusPicker playersPicker, @NonNull PlusMinusPicker pointsToWinPicker,
      @NonNull PlusMinusPicker presetPicker, @NonNull PlusMinusPicker rotationPicker,
      @NonNull PlusMinusPicker turnTimePicker) {
    this.root = root;
    this.separatorComputers = separatorComputers;
    this.separatorPlayers = separatorPlayers;
    this.separatorPreset = separatorPreset;
    this.zendeDexPicker = zendeDexPicker;
    this.computersPicker = computersPicker;
    this.difficultyPicker = difficultyPicker;
    this.gameTimePicker = gameTimePicker;
    this.playersPicker = playersPicker;
    this.pointsToWinPicker = pointsToWinPicker;
    this.presetPicker = presetPicker;
    this.rotationPicker = rotationPicker;
    this.turnTimePicker = turnTimePicker;
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Fetches each child by id and null-checks it right after, then casts rootView to ScrollView; a
   * root of another type throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static GameSettingsBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id to report it.
    int id;
    // id is written before each lookup, so after a break it holds the id that failed. The code
    // after the block runs only on such a break, because the success path returns inside the
    // block.
    missingId:
    {
      // Lookup order decides which id is reported. If both picker_players and picker_turn_time are
      // absent, the seven lookups before picker_players pass, the break fires with id =
      // R.id.picker_players, and picker_turn_time is never checked.
      id = R.id.image_separator_computers;
      ImageView separatorComputers = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_separator_computers);
      if (separatorComputers == null) {
        break missingId;
      }

      id = R.id.image_separator_players;
      ImageView separatorPlayers = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_separator_players);
      if (separatorPlayers == null) {
        break missingId;
      }

      id = R.id.image_separator_preset;
      ImageView separatorPreset = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_separator_preset);
      if (separatorPreset == null) {
        break missingId;
      }

      id = R.id.picker_chip_skin;
      ZendeDexPicker zendeDexPicker = (ZendeDexPicker) ViewBindings.findChildViewById(rootView, R.id.picker_chip_skin);
      if (zendeDexPicker == null) {
        break missingId;
      }

      id = R.id.picker_computers;
      PlusMinusPicker computersPicker = (PlusMinusPicker) ViewBindings.findChildViewById(rootView, R.id.picker_computers);
      if (computersPicker == null) {
        break missingId;
      }

      id = R.id.picker_difficulty;
      PlusMinusPicker difficultyPicker = (PlusMinusPicker) ViewBindings.findChildViewById(rootView, R.id.picker_difficulty);
      if (difficultyPicker == null) {
        break missingId;
      }

      id = R.id.picker_game_time;
      PlusMinusPicker gameTimePicker = (PlusMinusPicker) ViewBindings.findChildViewById(rootView, R.id.picker_game_time);
      if (gameTimePicker == null) {
        break missingId;
      }

      id = R.id.picker_players;
      PlusMinusPicker playersPicker = (PlusMinusPicker) ViewBindings.findChildViewById(rootView, R.id.picker_players);
      if (playersPicker == null) {
        break missingId;
      }

      id = R.id.picker_points_to_win;
      PlusMinusPicker pointsToWinPicker = (PlusMinusPicker) ViewBindings.findChildViewById(rootView, R.id.picker_points_to_win);
      if (pointsToWinPicker == null) {
        break missingId;
      }

      id = R.id.picker_preset;
      PlusMinusPicker presetPicker = (PlusMinusPicker) ViewBindings.findChildViewById(rootView, R.id.picker_preset);
      if (presetPicker == null) {
        break missingId;
      }

      id = R.id.picker_rotation;
      PlusMinusPicker rotationPicker = (PlusMinusPicker) ViewBindings.findChildViewById(rootView, R.id.picker_rotation);
      if (rotationPicker == null) {
        break missingId;
      }

      id = R.id.picker_turn_time;
      PlusMinusPicker turnTimePicker = (PlusMinusPicker) ViewBindings.findChildViewById(rootView, R.id.picker_turn_time);
      if (turnTimePicker == null) {
        break missingId;
      }

      return new GameSettingsBinding((ScrollView) rootView, separatorComputers, separatorPlayers,
          separatorPreset, zendeDexPicker, computersPicker, difficultyPicker, gameTimePicker,
          playersPicker, pointsToWinPicker, presetPicker, rotationPicker, turnTimePicker);
    }
    // getResourceName turns the int id into its full package:id/entry name, such as one ending in
    // id/picker_players, so the message names the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with root as parent so the inflater can build layout params for it, but never lets
   * the inflater attach the view. When attachToRoot is true, the view is added by hand, so root
   * must then be non-null or addView throws.
   */
  @NonNull
  public static GameSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    View rootView = inflater.inflate(R.layout.fragment_game_settings, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    // Binding runs after any attach, so a missing view throws after the view is already inside
    // root.
    return bind(rootView);
  }
}

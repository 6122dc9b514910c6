/*
 * Inflates the destination_settings_developer layout, or wraps an already inflated root, and holds
 * typed references to its four buttons, four switches, four labels and the nested toolbar binding.
 * Callers use inflate() when they need a new view tree and bind() when the tree exists. Both end
 * in bind(), which looks up every child by id and builds the instance only when all of them are
 * present. Every field is final and set once, so a binding reflects the tree as it was when bind
 * ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldezo.mono4.R;

/**
 * The constructor is private, so bind() is the only way to get an instance, and bind() has already
 * checked that every reference is present.
 */
public final class DeveloperSettingsBinding {
  /**
   * This is the root that bind() was given, cast to ConstraintLayout. It is exposed only through
   * getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addCoinsButton;

  @NonNull
  public final Button consumePurchasesButton;

  @NonNull
  public final Button deletePurchaseButton;

  @NonNull
  public final Button logOutButton;

  @NonNull
  public final SwitchCompat showTestAdsSwitch;

  @NonNull
  public final SwitchCompat openSkinsSwitch;

  @NonNull
  public final SwitchCompat premiumDifficultySwitch;

  @NonNull
  public final SwitchCompat solvePuzzlesSwitch;

  @NonNull
  public final TextView showTestAdsText;

  @NonNull
  public final TextView openSkinsText;

  @NonNull
  public final TextView premiumDifficultyText;

  @NonNull
  public final TextView solvePuzzlesText;

  /**
   * This field is a nested binding rather than a View. The toolbar's own children are reached
   * through ToolbarBinding's members.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The constructor only stores references and does no null checks of its own, because bind()
   * rejects a missing view before it gets here.
   */
  private DeveloperSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button addCoinsButton,
      @NonNull Button consumePurchasesButton, @NonNull Button deletePurchaseButton,
      @NonNull Button logOutButton, @NonNull SwitchCompat showTestAdsSwitch,
      @NonNull SwitchCompat openSkinsSwitch, @NonNull SwitchCompat premiumDifficultySwitch,
      @NonNull SwitchCompat solvePuzzlesSwitch, @NonNull TextView showTestAdsText,
      @NonNull TextView openSkinsText, @NonNull TextView premiumDifficultyText,
      @NonNull TextView solvePuzzlesText, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addCoinsButton = addCoinsButton;
    this.consumePurchasesButton = consumePurchasesButton;
    this.deletePurchaseButton = deletePurchaseButton;
    this.logOutButton = logOutButton;
    this.showTestAdsSwitch = showTestAdsSwitch;
    this.openSkinsSwitch = openSkinsSwitch;
    this.premiumDifficultySwitch = premiumDifficultySwitch;
    this.solvePuzzlesSwitch = solvePuzzlesSwitch;
    this.showTestAdsText = showTestAdsText;
    this.openSkinsText = openSkinsText;
    this.premiumDifficultyText = premiumDifficultyText;
    this.solvePuzzlesText = solvePuzzlesText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attach off lets the inflater build the root's layout params
    // for that parent type. When attachToParent is true, parent must be non-null, because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.destination_settings_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being attempted, so that after a break the throw below can name
    // the view that was not found.
    int id;
    // Lookups run in declaration order, and the first null breaks out of this block. The error
    // therefore names only the first missing view, even if later ones are absent too.
    missingId: {
      id = R.id.button_add_coins;
      // The cast is unchecked. A view that has this id but a different class raises
      // ClassCastException, not the missing-view error.
      Button addCoinsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addCoinsButton == null) {
        break missingId;
      }

      id = R.id.button_consume_purchases;
      Button consumePurchasesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (consumePurchasesButton == null) {
        break missingId;
      }

      id = R.id.button_delete_purchase;
      Button deletePurchaseButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deletePurchaseButton == null) {
        break missingId;
      }

      id = R.id.button_log_out;
      Button logOutButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.switch_is_show_test_ads;
      SwitchCompat showTestAdsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (showTestAdsSwitch == null) {
        break missingId;
      }

      id = R.id.switch_open_skins;
      SwitchCompat openSkinsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (openSkinsSwitch == null) {
        break missingId;
      }

      id = R.id.switch_premium_difficulty;
      SwitchCompat premiumDifficultySwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (premiumDifficultySwitch == null) {
        break missingId;
      }

      id = R.id.switch_solve_puzzles;
      SwitchCompat solvePuzzlesSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (solvePuzzlesSwitch == null) {
        break missingId;
      }

      id = R.id.text_is_show_test_ads;
      TextView showTestAdsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showTestAdsText == null) {
        break missingId;
      }

      id = R.id.text_open_skins;
      TextView openSkinsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openSkinsText == null) {
        break missingId;
      }

      id = R.id.text_premium_difficulty;
      TextView premiumDifficultyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumDifficultyText == null) {
        break missingId;
      }

      id = R.id.text_solve_puzzles;
      TextView solvePuzzlesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (solvePuzzlesText == null) {
        break missingId;
      }

      id = R.id.toolbar_default;
      // The toolbar is fetched as a plain View and handed to ToolbarBinding.bind, which resolves
      // its inner children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root must itself be a ConstraintLayout. Any other root class fails here with
      // ClassCastException, even after every child was found.
      return new DeveloperSettingsBinding((ConstraintLayout) rootView, addCoinsButton,
          consumePurchasesButton, deletePurchaseButton, logOutButton, showTestAdsSwitch,
          openSkinsSwitch, premiumDifficultySwitch, solvePuzzlesSwitch, showTestAdsText,
          openSkinsText, premiumDifficultyText, solvePuzzlesText, binding_toolbar);
    }
    // getResourceName returns the full "package:type/entry" form. For example, if
    // switch_open_skins is absent, the message ends with ":id/switch_open_skins".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the main menu screen's views: four buttons, a Lottie animation view under
 * button_quick_start, a button container, a TextBoardView, an onboarding FrameLayout, a
 * ManipulatorView and two included layouts. bind looks up each child in a fixed order and stops at
 * the first absent one, throwing an error that names its id. The two included layouts are found as
 * plain views and handed to StatusTextsBinding.bind and ScoreToolbarBinding.bind, and the
 * resulting binding objects are stored instead of the views. inflate creates destination_main_menu
 * and then calls bind, so both entry points go through the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.seldezo.mono4.R;
import com.seldezo.mono4.ui.base.views.ManipulatorView;
import com.seldezo.mono4.ui.base.views.TextBoardView;

import androidx.viewbinding.ViewBindings;

public final class MainMenuBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button burnOutButton;

  @NonNull
  public final Button buyPremiumButton;

  @NonNull
  public final Button customGameButton;

  @NonNull
  public final Button puzzleGameButton;

  /**
   * Looked up under button_quick_start but held as a LottieAnimationView; the cast in bind fails
   * if the layout places a different view type there.
   */
  @NonNull
  public final LottieAnimationView quickStartButton;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final TextBoardView infoBoard;

  @NonNull
  public final FrameLayout onboardingLayout;

  @NonNull
  public final ManipulatorView manipulator;

  /**
   * Holds the nested binding built from the text_game_name view, not the view itself; the
   * constructor receives it as gameNameBinding.
   */
  @NonNull
  public final StatusTextsBinding textGameName;

  /**
   * Nested binding built from the toolbar_main_menu view.
   */
  @NonNull
  public final ScoreToolbarBinding toolbarMainMenu;

  private MainMenuBinding(@NonNull ConstraintLayout root, @NonNull Button burnOutButton,
      @NonNull Button buyPremiumButton, @NonNull Button customGameButton,
      @NonNull Button puzzleGameButton, @NonNull LottieAnimationView quickStartButton,
      @NonNull ConstraintLayout buttonsContainer, @NonNull TextBoardView infoBoard,
      @NonNull FrameLayout onboardingLayout, @NonNull ManipulatorView manipulator,
      @NonNull StatusTextsBinding gameNameBinding, @NonNull ScoreToolbarBinding toolbarMainMenu) {
    this.root = root;
    this.burnOutButton = burnOutButton;
    this.buyPremiumButton = buyPremiumButton;
    this.customGameButton = customGameButton;
    this.puzzleGameButton = puzzleGameButton;
    this.quickStartButton = quickStartButton;
    this.buttonsContainer = buttonsContainer;
    this.infoBoard = infoBoard;
    this.onboardingLayout = onboardingLayout;
    this.manipulator = manipulator;
    this.textGameName = gameNameBinding;
    this.toolbarMainMenu = toolbarMainMenu;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Ids are checked in the order the fields are declared, so when several views are missing, the
   * one earliest in that order is reported.
   */
  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id to report it.
    int id;
    missingId:
    {
      id = R.id.button_burn_out;
      Button burnOutButton = (Button) ViewBindings.findChildViewById(rootView, R.id.button_burn_out);
      if (burnOutButton == null) {
        break missingId;
      }

      id = R.id.button_buy_premium;
      Button buyPremiumButton = (Button) ViewBindings.findChildViewById(rootView, R.id.button_buy_premium);
      if (buyPremiumButton == null) {
        break missingId;
      }

      id = R.id.button_custom_game;
      Button customGameButton = (Button) ViewBindings.findChildViewById(rootView, R.id.button_custom_game);
      if (customGameButton == null) {
        break missingId;
      }

      id = R.id.button_puzzle_game;
      Button puzzleGameButton = (Button) ViewBindings.findChildViewById(rootView, R.id.button_puzzle_game);
      if (puzzleGameButton == null) {
        break missingId;
      }

      id = R.id.button_quick_start;
      LottieAnimationView quickStartButton = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.button_quick_start);
      if (quickStartButton == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.buttons_container);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.info_board;
      TextBoardView infoBoard = (TextBoardView) ViewBindings.findChildViewById(rootView, R.id.info_board);
      if (infoBoard == null) {
        break missingId;
      }

      id = R.id.layout_onboarding;
      FrameLayout onboardingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_onboarding);
      if (onboardingLayout == null) {
        break missingId;
      }

      id = R.id.manipulator;
      ManipulatorView manipulator = (ManipulatorView) ViewBindings.findChildViewById(rootView, R.id.manipulator);
      if (manipulator == null) {
        break missingId;
      }

      id = R.id.text_game_name;
      // Kept as an untyped View; only its presence is checked before it goes to
      // StatusTextsBinding.bind.
      View gameNameBinding = ViewBindings.findChildViewById(rootView, R.id.text_game_name);
      if (gameNameBinding == null) {
        break missingId;
      }
      // Called before toolbar_main_menu is looked up, so this nested binding is built even when
      // the toolbar turns out to be missing and the method then throws.
      StatusTextsBinding bindingGameNameBinding = StatusTextsBinding.bind(gameNameBinding);

      id = R.id.toolbar_main_menu;
      View toolbarMainMenu = ViewBindings.findChildViewById(rootView, R.id.toolbar_main_menu);
      if (toolbarMainMenu == null) {
        break missingId;
      }
      ScoreToolbarBinding bindingToolbarMainMenu = ScoreToolbarBinding.bind(toolbarMainMenu);

      return new MainMenuBinding((ConstraintLayout) rootView, burnOutButton, buyPremiumButton,
          customGameButton, puzzleGameButton, quickStartButton, buttonsContainer, infoBoard,
          onboardingLayout, manipulator, bindingGameNameBinding, bindingToolbarMainMenu);
    }
    // For example, if a layout lacks layout_onboarding, the first seven lookups pass, the break
    // leaves id = R.id.layout_onboarding, and the thrown message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the same inflate steps as the other screens: the parent is passed for layout params,
    // and the view is attached by hand only when attachToRoot is true, which then requires a
    // non-null root.
    View rootView = inflater.inflate(R.layout.destination_main_menu, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }
}

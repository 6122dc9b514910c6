/*
 * Binds the classic-settings screen: three Buttons, two FrameLayouts and a nested ToolbarBinding
 * under a root ConstraintLayout from destination_game_classic_settings. inflate creates the root
 * and defers to bind. bind checks each id in turn and either returns a fully populated instance or
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class ClassicSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final Button buyPremiumButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final FrameLayout bannerAdPlace;

  @NonNull
  public final FrameLayout settingsContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  private ClassicSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button buyButton,
      @NonNull Button buyPremiumButton, @NonNull Button startButton,
      @NonNull FrameLayout bannerAdPlace, @NonNull FrameLayout settingsContainer,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.buyPremiumButton = buyPremiumButton;
    this.startButton = startButton;
    this.bannerAdPlace = bannerAdPlace;
    this.settingsContainer = settingsContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. The root is added
    // afterwards and only on request, so a null parent is acceptable only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.destination_game_classic_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassicSettingsBinding bind(@NonNull View rootView) {
    // id keeps the value of the lookup in progress, so the exception after the block reports
    // exactly the view whose search returned null.
    int id;
    missingId: {
      // The checks run from the buy button to the toolbar. When several ids are missing, only the
      // earliest one in this sequence appears in the exception; for example, if both button_start
      // and toolbar_default are absent, the message names button_start.
      id = R.id.button_buy;
      Button buyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.button_buy_premium_difficulty;
      Button buyPremiumButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      id = R.id.button_start;
      Button startButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.layout_banner_ad_place;
      FrameLayout bannerAdPlace = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdPlace == null) {
        break missingId;
      }

      id = R.id.layout_settings_container;
      FrameLayout settingsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_default;
      View toolbarDefault = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDefault == null) {
        break missingId;
      }
      // The toolbar is bound as soon as its view is found, so the outer binding is never
      // constructed with an unbound toolbar.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarDefault);

      // The root is cast to ConstraintLayout. A root of another type fails here with a
      // ClassCastException, after all six lookups have succeeded.
      return new ClassicSettingsBinding((ConstraintLayout) rootView, buyButton, buyPremiumButton,
          startButton, bannerAdPlace, settingsContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

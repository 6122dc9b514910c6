/*
 * Inflates the destination_settings layout, or wraps an existing root, and exposes typed
 * references to its buttons, sound and music toggles, theme switch and labels, and two custom
 * views. It also holds a nested toolbar binding. bind() resolves every child by id in a fixed
 * order, builds the toolbar binding from the toolbar view, and returns only when each lookup
 * succeeded. Otherwise it throws, naming the first missing id. container and getRoot() return the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.seldezo.mono4.R;
import com.seldezo.mono4.ui.base.views.ManipulatorView;
import com.seldezo.mono4.ui.base.views.TextBoardView;

public final class SettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button contactUsButton;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button rateUsButton;

  /**
   * The music and sound toggles are CheckedTextViews, not CheckBoxes. Their checked state is read
   * and written through the CheckedTextView API.
   */
  @NonNull
  public final CheckedTextView musicCheckBox;

  @NonNull
  public final CheckedTextView soundCheckBox;

  @NonNull
  public final ImageView separatorImage;

  @NonNull
  public final TextBoardView infoBoard;

  /**
   * This is the root itself, not a separate child, so it is the same reference that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ManipulatorView manipulator;

  /**
   * The theme toggle is the framework Switch, unlike the SwitchCompat toggles in
   * DeveloperSettingsBinding. Code that handles both must not assume one type.
   */
  @NonNull
  public final Switch themeSwitch;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView darkThemeText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView skyThemeText;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The constructor only stores references. bind() guarantees that none of them is null before
   * calling it.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button contactUsButton,
      @NonNull Button facebookButton, @NonNull Button rateUsButton,
      @NonNull CheckedTextView musicCheckBox, @NonNull CheckedTextView soundCheckBox,
      @NonNull ImageView separatorImage, @NonNull TextBoardView infoBoard,
      @NonNull ConstraintLayout container, @NonNull ManipulatorView manipulator,
      @NonNull Switch themeSwitch, @NonNull TextView appVersionText,
      @NonNull TextView darkThemeText, @NonNull TextView privacyPolicyText,
      @NonNull TextView skyThemeText, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contactUsButton = contactUsButton;
    this.facebookButton = facebookButton;
    this.rateUsButton = rateUsButton;
    this.musicCheckBox = musicCheckBox;
    this.soundCheckBox = soundCheckBox;
    this.separatorImage = separatorImage;
    this.infoBoard = infoBoard;
    this.container = container;
    this.manipulator = manipulator;
    this.themeSwitch = themeSwitch;
    this.appVersionText = appVersionText;
    this.darkThemeText = darkThemeText;
    this.privacyPolicyText = privacyPolicyText;
    this.skyThemeText = skyThemeText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but detached gives the root layout params suited to that parent.
    // addView then attaches it only on request.
    View root = inflater.inflate(R.layout.destination_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // On the first null, control breaks to the throw with id still naming that lookup.
    missingId: {
      id = R.id.button_contact_us;
      Button contactUsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.button_facebook;
      Button facebookButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.button_rate_us;
      Button rateUsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rateUsButton == null) {
        break missingId;
      }

      id = R.id.checkbox_music;
      CheckedTextView musicCheckBox = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (musicCheckBox == null) {
        break missingId;
      }

      id = R.id.checkbox_sound;
      CheckedTextView soundCheckBox = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (soundCheckBox == null) {
        break missingId;
      }

      id = R.id.image_separator;
      ImageView separatorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (separatorImage == null) {
        break missingId;
      }

      id = R.id.info_board;
      // TextBoardView and ManipulatorView are app classes. Replacing either in the layout with
      // another class makes its cast throw ClassCastException.
      TextBoardView infoBoard = (TextBoardView) ViewBindings.findChildViewById(rootView, id);
      if (infoBoard == null) {
        break missingId;
      }

      // The container comes straight from the root with no lookup and no change to id, so it can
      // never be reported as missing. If the root is not a ConstraintLayout, this cast fails
      // before the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.manipulator;
      ManipulatorView manipulator = (ManipulatorView) ViewBindings.findChildViewById(rootView, id);
      if (manipulator == null) {
        break missingId;
      }

      id = R.id.switch_theme;
      Switch themeSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (themeSwitch == null) {
        break missingId;
      }

      id = R.id.text_app_version;
      TextView appVersionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.text_dark_theme;
      TextView darkThemeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (darkThemeText == null) {
        break missingId;
      }

      id = R.id.text_privacy_policy;
      TextView privacyPolicyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.text_sky_theme;
      TextView skyThemeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skyThemeText == null) {
        break missingId;
      }

      id = R.id.toolbar_default;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding, so toolbar_default's children are reached
      // through ToolbarBinding.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is passed twice, once as rootView and once as container.
      return new SettingsBinding((ConstraintLayout) rootView, contactUsButton, facebookButton,
          rateUsButton, musicCheckBox, soundCheckBox, separatorImage, infoBoard, container,
          manipulator, themeSwitch, appVersionText, darkThemeText, privacyPolicyText, skyThemeText,
          binding_toolbar);
    }
    // For example, if text_sky_theme is absent, the message ends with ":id/text_sky_theme".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

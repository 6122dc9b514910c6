/*
 * Binds the puzzle menu screen: a settings button, a no-internet ConstraintLayout and its text, a
 * FrameLayout for the puzzle list, a loading ProgressBar and an included toolbar. bind checks the
 * six ids in field order and throws with the resource name of the first missing one. The toolbar
 * view is wrapped by ToolbarBinding.bind and stored as that binding. inflate builds
 * destination_puzzle_menu and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class PuzzleMenuBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button openSettingsButton;

  /**
   * Found under layout_no_internet. noInternetText is looked up from the root, not from inside
   * this layout.
   */
  @NonNull
  public final ConstraintLayout noInternetLayout;

  @NonNull
  public final FrameLayout puzzlesListLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView noInternetText;

  /**
   * Holds the ToolbarBinding built from the toolbar_default view, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarDefault;

  private PuzzleMenuBinding(@NonNull ConstraintLayout root, @NonNull Button openSettingsButton,
      @NonNull ConstraintLayout noInternetLayout, @NonNull FrameLayout puzzlesListLayout,
      @NonNull ProgressBar loadingProgress, @NonNull TextView noInternetText,
      @NonNull ToolbarBinding toolbarDefault) {
    this.root = root;
    this.openSettingsButton = openSettingsButton;
    this.noInternetLayout = noInternetLayout;
    this.puzzlesListLayout = puzzlesListLayout;
    this.loadingProgress = loadingProgress;
    this.noInternetText = noInternetText;
    this.toolbarDefault = toolbarDefault;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PuzzleMenuBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id to report it.
    int id;
    missingId:
    {
      id = R.id.button_open_settings;
      Button openSettingsButton = (Button) ViewBindings.findChildViewById(rootView, R.id.button_open_settings);
      if (openSettingsButton == null) {
        break missingId;
      }

      id = R.id.layout_no_internet;
      ConstraintLayout noInternetLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_no_internet);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.layout_puzzles_list;
      FrameLayout puzzlesListLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_puzzles_list);
      if (puzzlesListLayout == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_loading);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.text_no_internet;
      TextView noInternetText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_no_internet);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.toolbar_default;
      // Only presence is checked before ToolbarBinding.bind receives the view. This is the last
      // lookup, so it is the last id that can be reported.
      View toolbarDefault = ViewBindings.findChildViewById(rootView, R.id.toolbar_default);
      if (toolbarDefault == null) {
        break missingId;
      }
      ToolbarBinding bindingToolbarDefault = ToolbarBinding.bind(toolbarDefault);

      return new PuzzleMenuBinding((ConstraintLayout) rootView, openSettingsButton,
          noInternetLayout, puzzlesListLayout, loadingProgress, noInternetText,
          bindingToolbarDefault);
    }
    // For example, if progress_loading is absent, three lookups pass, id holds
    // R.id.progress_loading, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * root may be null when attachToRoot is false; when attachToRoot is true, a null root makes
   * addView throw.
   */
  @NonNull
  public static PuzzleMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    View rootView = inflater.inflate(R.layout.destination_puzzle_menu, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }
}

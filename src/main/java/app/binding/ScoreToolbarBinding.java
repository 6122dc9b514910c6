/*
 * Binds a layout rooted at a Toolbar that holds info and settings buttons and a score area with
 * its text. Only bind exists here, so the caller supplies an already built tree. bind looks up the
 * four children in a fixed order and throws a NullPointerException naming the first missing one.
 * On success it exposes the root twice, as the private rootView and as the public toolbar.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class ScoreToolbarBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton buttonInfo;

  @NonNull
  public final ImageButton buttonSettings;

  @NonNull
  public final LinearLayout layoutScore;

  @NonNull
  public final TextView textScore;

  @NonNull
  public final Toolbar toolbar;

  private ScoreToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageButton buttonInfo,
      @NonNull ImageButton buttonSettings, @NonNull LinearLayout layoutScore,
      @NonNull TextView textScore, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonInfo = buttonInfo;
    this.buttonSettings = buttonSettings;
    this.layoutScore = layoutScore;
    this.textScore = textScore;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ScoreToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.button_info;
      ImageButton buttonInfo = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.button_settings;
      ImageButton buttonSettings = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      // layout_score and text_score are looked up separately by id. text_score is found anywhere
      // under the root, so it need not sit inside layout_score for bind to succeed.
      id = R.id.layout_score;
      LinearLayout layoutScore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutScore == null) {
        break missingId;
      }

      id = R.id.text_score;
      TextView textScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textScore == null) {
        break missingId;
      }

      // The root cast comes after all four children are found, so a wrong root type surfaces as a
      // ClassCastException only when no child is missing.
      Toolbar toolbar = (Toolbar) rootView;

      return new ScoreToolbarBinding((Toolbar) rootView, buttonInfo, buttonSettings, layoutScore,
          textScore, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the dialog_game_reward_reminder layout: a rewarded-ad button, a skip
 * button, a description and a title under a ConstraintLayout root. inflate creates the tree,
 * optionally attaches it through addView, and delegates to bind. bind resolves the four children
 * by ID in a fixed order and returns a holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class RewardReminderDialog {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from button_rewarded_ad, an ID distinct from the button_rewarded_ad_top and
   * button_rewarded_ad_bottom that GameEndDialog uses.
   */
  @NonNull
  public final Button buttonRewardedAd;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  private RewardReminderDialog(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRewardedAd, @NonNull Button buttonSkip,
      @NonNull TextView textDescription, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonRewardedAd = buttonRewardedAd;
    this.buttonSkip = buttonSkip;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardReminderDialog inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned root is the layout itself. parent
    // still provides layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_game_reward_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardReminderDialog bind(@NonNull View rootView) {
    // The first missing view leaves the block; its ID is then reported below.
    int id;
    missingId: {
      id = R.id.button_rewarded_ad;
      Button buttonRewardedAd = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewardedAd == null) {
        break missingId;
      }

      id = R.id.button_skip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      // text_description and text_title are the same ID constants GameEndDialog binds, but each
      // holder looks them up only beneath its own root.
      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups succeed, so a missing child is reported before a root of
      // another type would fail.
      return new RewardReminderDialog((ConstraintLayout) rootView, buttonRewardedAd, buttonSkip,
          textDescription, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

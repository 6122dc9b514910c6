/*
 * Binds one achievement item layout to typed fields: a RoundedImageView plus name, description,
 * score value and steps text. Each call to inflate produces a fresh tree and a fresh binding, so
 * several items can coexist, each with its own views. bind checks the five children in a fixed
 * order, throws naming the first one missing, and casts the root to ConstraintLayout only after
 * all of them are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAchievementsItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imageAchievement;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textScoreValue;

  @NonNull
  public final TextView textSteps;

  /**
   * Four of the five views are TextView, so the argument order in bind's call is the only thing
   * tying each text field to the right view.
   */
  private FragmentAchievementsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imageAchievement, @NonNull TextView textDescription,
      @NonNull TextView textName, @NonNull TextView textScoreValue, @NonNull TextView textSteps) {
    this.rootView = rootView;
    this.imageAchievement = imageAchievement;
    this.textDescription = textDescription;
    this.textName = textName;
    this.textScoreValue = textScoreValue;
    this.textSteps = textSteps;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAchievementsItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params derived from parent
    // without adding it. This fits callers that add the view somewhere later.
    View root = inflater.inflate(R.layout.fragment_achievements_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAchievementsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.image_achievement;
      // The cast requires this id to map to a RoundedImageView; a plain ImageView there makes bind
      // throw ClassCastException instead of the missing-view exception.
      RoundedImageView imageAchievement =
          (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAchievement == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_score_value;
      TextView textScoreValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textScoreValue == null) {
        break missingId;
      }

      id = R.id.text_steps;
      TextView textSteps = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSteps == null) {
        break missingId;
      }

      return new FragmentAchievementsItemBinding((ConstraintLayout) rootView, imageAchievement,
          textDescription, textName, textScoreValue, textSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the achievements screen's views: a root ConstraintLayout, a
 * RecyclerView, a ProgressBar and a nested ToolbarBinding. inflate builds the
 * destination_achievements layout and hands its root to bind. bind resolves each required child by
 * id in a fixed order and returns an instance whose fields never change afterwards. If any id
 * cannot be found, bind throws a NullPointerException that names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

public final class AchievementsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView achievementsList;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ToolbarBinding toolbar;

  private AchievementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView achievementsList, @NonNull ProgressBar loadingBar,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.achievementsList = achievementsList;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. Attaching happens only when requested, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.destination_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched for, so a break carries the exact missing id to the
    // throw. For example, if progress_bar_loading is absent, the message ends with its name in
    // package:id/progress_bar_loading form.
    missingId: {
      id = R.id.list_achievements;
      RecyclerView achievementsList =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (achievementsList == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.toolbar_default;
      View toolbarDefault = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDefault == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding before the outer constructor runs.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarDefault);

      return new AchievementsBinding((ConstraintLayout) rootView, achievementsList, loadingBar,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

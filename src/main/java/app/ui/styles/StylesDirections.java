package app.ui.styles;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.seldezo.mono4.R;

/**
 * Actions of the graph that any destination may take, as Safe Args would write them.
 */
public class StylesDirections {
  @NonNull
  public static NavDirections actionAchievementsGlobal() {
    return new ActionOnlyNavDirections(R.id.action_achievements_global);
  }
}

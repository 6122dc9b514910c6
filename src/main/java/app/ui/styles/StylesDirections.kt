package app.ui.styles

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.seldezo.mono4.R

/**
 * Navigation actions that any destination may take.
 */
object StylesDirections {
    fun actionAchievementsGlobal(): NavDirections = ActionOnlyNavDirections(R.id.action_achievements_global)
}

/*
 * Maps an onboarding step number to a hint destination, built from string and animation resources,
 * and navigates to it through the given NavController. Step 4 reuses the onboarding_3 title,
 * description and animation.
 */
package app.onboarding

import android.content.Context
import androidx.navigation.NavController
import app.animation.navigateSafeDirections
import com.seldezo.mono4.R
import com.seldezo.mono4.ui.classic.game.ClassicGameActions

object OnboardingHints {
    /**
     * Shows the onboarding hint for the given [step]; only step 4 has one.
     */
    fun showOnboardingHint(step: Int, context: Context, navController: NavController) {
        // Any step other than 4 returns early, so no navigation happens.
        val hint = when (step) {
            4 ->
                ClassicGameActions.openHint(
                    context.getString(R.string.onboarding_3_title),
                    context.getString(R.string.onboarding_3_description),
                    R.raw.anim_onboarding_3)
            else -> return
        }
        navController.navigateSafeDirections(hint)
    }
}

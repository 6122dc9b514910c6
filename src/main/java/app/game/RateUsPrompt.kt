/*
 * Suspending prompt that takes an Activity, a FragmentManager (w_2), a LifecycleOwner (y_2), a
 * Screen and an optional record, and returns a Boolean.
 */
package app.game

import android.app.Activity
import androidx.fragment.app.FragmentManager as w_2
import androidx.lifecycle.LifecycleOwner as y_2
import com.seldezo.mono4.ui.base.enums.Screen

interface RateUsPrompt {
    suspend fun showRateUs(
        activity: Activity,
        fm: w_2,
        lifecycleOwner: y_2,
        carouselScreen: Screen,
        highestRecord: Int? = null
    ): Boolean
}

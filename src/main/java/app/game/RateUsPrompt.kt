package app.game

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.seldezo.mono4.ui.base.enums.Screen

/**
 * Suspends and returns a Boolean result. highestRecord may be omitted.
 */
interface RateUsPrompt {
    suspend fun showRateUs(
        activity: Activity,
        fm: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        carouselScreen: Screen,
        highestRecord: Int? = null
    ): Boolean
}

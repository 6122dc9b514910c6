package rateus

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.animation.showSafe
import app.game.AppSettings
import app.game.RateUsPrompt
import com.seldezo.mono4.ui.base.enums.Screen
import ratedialog.RateUsDialog

/**
 * Shows the rate-us dialog unless the user has already rated or the dialog is already there.
 * [highestRecord] goes to the dialog as its request code.
 */
class RateUsPromptImpl(private val preferences: AppSettings) : RateUsPrompt {

    override suspend fun showRateUs(
        activity: Activity,
        fm: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        carouselScreen: Screen,
        highestRecord: Int?
    ): Boolean {
        if (preferences.isRateUsCompleted || fm.findFragmentByTag(TAG) != null) return false
        RateUsDialog.newInstance(carouselScreen, highestRecord).showSafe(fm, TAG, lifecycleOwner)
        return true
    }

    private companion object {
        const val TAG = "RateUsDialog"
    }
}

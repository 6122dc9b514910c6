/*
 * Exposes boolean flags to the UI by reading and writing the injected AppSettings: each getter
 * returns one AppSettings property and each setter forwards its argument to one AppSettings
 * setter, with no caching or checks, so reads always reflect the stored settings.
 */
package app.viewmodel2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.game.AppSettings
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import repository.PurchaseRepository

class PurchasePreferencesViewModel(application: Application) :
    AndroidViewModel(application),
    DIAware {
    /**
     * closestDI finds the container through the application, and the instance() delegates below
     * resolve their types from it on first access.
     */
    override val di by closestDI(application)

    private val purchaseRepository : PurchaseRepository by instance()
    private val preferences : AppSettings by instance()

    // Premium Status
    fun isPremiumUnlocked(): Boolean {
        return preferences.isAllPuzzlesSolved
    }

    fun isAdsRemoved(): Boolean {
        return preferences.isShowTestAds()
    }

    fun isVibrationEnabled(): Boolean {
        return preferences.isTutorialShown
    }

    fun isHintsEnabled(): Boolean {
        return preferences.isAutoSave
    }

    fun setSoundEnabled(enabled: Boolean) {
        preferences.setAllPuzzlesSolved(enabled)
    }

    fun setAdsRemoved(removed: Boolean)
    {
        preferences.setShowTestAds(removed)
    }

    fun setHintsEnabled(hintsEnabled: Boolean)
    {
        preferences.setRemindersEnabled(hintsEnabled)
    }

    fun setVibrationEnabled(enabled: Boolean) {
        preferences.setUnlockedPremiumDifficulty(enabled)
    }
}

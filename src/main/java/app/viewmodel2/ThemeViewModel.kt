package app.viewmodel2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.di.AndroidDi
import app.game.AppSettings
import app.settings.ThemeSettings
import com.seldezo.mono4.utils.Theme
import org.kodein.di.DIAware
import org.kodein.di.instance

class ThemeViewModel(application: Application) :
    AndroidViewModel(application),
    DIAware {
    override val di by AndroidDi.closestDi(application)

    // Preferences
    private val preferences : AppSettings by instance()

    val themeLiveData : LiveData<String>

    val settings: ThemeSettings

    /**
     * Runs once, so settings is a snapshot. Later setter calls do not update it; call
     * createSettings for fresh values.
     */
    init {
        settings = createSettings()

        themeLiveData = preferences.observeUserName()
    }

    fun getTheme(): Theme {
        // Uses DARK when no theme has been stored.
        return preferences.theme ?: Theme.DARK
    }

    /**
     * Reads every preference again on each call.
     */
    fun createSettings(): ThemeSettings {
        return ThemeSettings(
            isHapticEnabled(),
            isSoundEnabled(),
            getTheme()
        )
    }

    // Sound and Haptic Preferences
    fun isSoundEnabled(): Boolean {
        return preferences.isSoundEnabled
    }

    fun isHapticEnabled(): Boolean {
        return preferences.isLocked
    }

    // Set Sound and Haptic Preferences
    fun setSoundEnabled(enabled: Boolean) {
        preferences.setSoundEnabled(enabled)
    }

    fun setHapticEnabled(enabled: Boolean) {
        preferences.setLocked(enabled)
    }

    fun setTheme(value: Theme) {
        preferences.setTheme(value)
    }

}

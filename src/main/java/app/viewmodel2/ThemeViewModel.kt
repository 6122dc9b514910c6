/*
 * Gives the UI the stored theme, sound and music choices from the injected AppSettings, and falls
 * back to a remote config default for the theme. At construction it builds a ThemeSettings
 * snapshot and takes the skin id LiveData from the settings. The setters write only to
 * AppSettings, so settings keeps its construction values, while createSettings builds a fresh
 * snapshot on each call.
 */
package app.viewmodel2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.config.RemoteConfigDefaults
import app.game.AppSettings
import app.game.RemoteConfigProvider
import app.settings.ThemeSettings
import com.seldezo.mono4.utils.Theme
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class ThemeViewModel(application: Application) :
    AndroidViewModel(application),
    DIAware {
    override val di by closestDI(application)

    // Preferences
    private val preferences : AppSettings by instance()
    private val remoteConfig : RemoteConfigProvider by instance()

    val themeLiveData : LiveData<String>

    val settings: ThemeSettings

    /**
     * This block has to stay after di, preferences and remoteConfig are declared; if it ran
     * earlier, createSettings would read injected values before the DI delegate is set.
     */
    init {
        settings = createSettings()

        themeLiveData = preferences.observeSkinId()
    }

    fun getTheme(): Theme {
        // Without a stored theme, the remote config default applies, as in ThemedActivity.
        return preferences.theme ?: remoteConfig.getEnum(RemoteConfigDefaults.ThemeDefaults.theme)
    }

    fun createSettings(): ThemeSettings {
        return ThemeSettings(
            isMusicEnabled(),
            isSoundEnabled(),
            getTheme()
        )
    }

    // Sound and Music Preferences
    fun isSoundEnabled(): Boolean {
        return preferences.isSoundOn
    }

    fun isMusicEnabled(): Boolean {
        return preferences.isMusicOn
    }

    // Set Sound and Music Preferences
    fun setSoundEnabled(enabled: Boolean) {
        preferences.setSoundOn(enabled)
    }

    fun setMusicEnabled(enabled: Boolean) {
        preferences.setMusicOn(enabled)
    }

    fun setTheme(value: Theme) {
        preferences.setTheme(value)
    }

}

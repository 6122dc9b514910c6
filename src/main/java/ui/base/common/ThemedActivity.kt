/*
 * Sets the activity theme on creation. A theme saved in AppSettings wins, and the remote config
 * enum is read only when that value is null.
 */
package ui.base.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config.RemoteConfigDefaults
import app.game.AppSettings
import app.game.RemoteConfigProvider
import com.seldezo.mono4.R
import com.seldezo.mono4.utils.Theme
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

abstract class ThemedActivity : AppCompatActivity(), DIAware {

    override val di: DI by closestDI()

    private val remoteConfig by instance<RemoteConfigProvider>()

    private val preferences by instance<AppSettings>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = preferences.theme ?: remoteConfig.run {
            getEnum(RemoteConfigDefaults.ThemeDefaults.theme)
        }

        // DARK and SKY each pick a style; any other value keeps the theme the activity already
        // has.
        when (theme) {
            Theme.DARK -> setTheme(R.style.DarkMono)
            Theme.SKY -> setTheme(R.style.SkyMono)
            else -> {}
        }
    }

}

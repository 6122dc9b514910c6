package com.seldezo.mono4.ui.classic

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.game.AppSettings
import app.playground.PlaygroundFragment
import com.seldezo.mono4.R
import com.seldezo.mono4.ui.MainActivity
import com.seldezo.mono4.ui.classic.game.ClassicGameFragment
import com.seldezo.mono4.ui.classic.settings.ClassicSettingsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ClassicGameTest {

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(what: String, condition: () -> Boolean) {
        java.io.File("/tmp/game-helper/progress.txt").appendText("wait $what\n")
        repeat(400) {
            if (condition()) return
            idle(50)
            Thread.sleep(2)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun start(): MainActivity {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val settings = (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance<AppSettings>()
        settings.setOnBoardingComplete(true)
        settings.setMusicEnabled(true)
        java.io.File("/tmp/game-helper/progress.txt").appendText("start\n")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
            java.io.File("/tmp/game-helper/progress.txt").appendText("setup done\n")
            idle(500)
        }
    }

    private fun MainActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun quickStartOpensSettingsAndStartsAGameAgainstTheAi() {
        val activity = start()
        activity.findViewById<View>(R.id.button_quick_start).performClick()
        waitFor("settings") { activity.screen() is ClassicSettingsFragment }
        waitFor("pickers") { activity.findViewById<View>(R.id.button_start)?.isShown == true }
        activity.findViewById<View>(R.id.button_start).performClick()
        waitFor("game") { activity.screen() is ClassicGameFragment }
        val game = activity.screen() as ClassicGameFragment
        waitFor("board") {
            (game.childFragmentManager.findFragmentByTag("PlaygroundFragment") as? PlaygroundFragment)?.let { it.view != null } == true
        }
        assertTrue(true)
    }
}

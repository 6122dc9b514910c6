package com.seldezo.mono4

import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.game.AppSettings
import app.game.PreferenceSetter
import com.seldezo.mono4.sound.MusicManager
import com.seldezo.mono4.ui.MainActivity
import com.seldezo.mono4.ui.base.views.TextBoardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.seldezo.mono4.ui.idle
import com.seldezo.mono4.ui.launchMainActivity
import com.seldezo.mono4.ui.resetMainActivities
import com.seldezo.mono4.ui.waitFor
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/** The app as Android starts it: the Application, then MainActivity with its main menu and settings. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {

    private val app get() = ApplicationProvider.getApplicationContext<Mono4Application>()
    private val settings get() = app.direct.instance<AppSettings>()

    @Before
    fun setUp() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        // The menu's animations never end: frames run only when a test moves the clock.
        ShadowChoreographer.setPaused(true)
        // Lifecycle keeps the first Application in a static factory; each test has its own.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)
        // The onboarding dialog opens over the menu until it is completed once.
        settings.setOnBoardingComplete(true)
    }

    private val activities = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun reset() = resetMainActivities(app, activities)

    private fun launch(): MainActivity = launchMainActivity(activities)

    private fun MainActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle(500)
    }

    /** The player MusicManager drives for [activity]: the one manager Kodein keeps per owner. */
    private fun musicPlayer(activity: MainActivity): MediaPlayer {
        val manager = app.direct.instance<LifecycleOwner, PreferenceSetter>(arg = activity) as MusicManager
        return ReflectionHelpers.getField(manager, "mediaPlayer")
    }

    @Test
    fun startsToTheMainMenuWithMenuMusicAndEnqueuesThePuzzleLoader() {
        val activity = launch()

        assertEquals(R.id.destination_main_menu, activity.destination())
        assertTrue(musicPlayer(activity).isPlaying)
        val work = WorkManager.getInstance(app)
        waitFor("the puzzle loader", steps = 2000) { work.getWorkInfosForUniqueWork("PuzzleLoader").get().isNotEmpty() }
        // The preset loader is enqueued only when the first read finds no presets, which races the
        // seeding of a new database, so only the puzzle loader is certain.
        assertEquals(1, work.getWorkInfosForUniqueWork("PuzzleLoader").get().size)
    }

    @Test
    fun oneBannerShowsUnderTheMenuAndLeavesForTheOnboarding() {
        val activity = launch()
        val banner = activity.findViewById<ViewGroup>(R.id.layout_banner_ad)
        // Whether ads are allowed comes from the purchases in the database, on Room's thread.
        waitFor("the banner", steps = 2000) { banner.childCount > 0 }
        assertTrue(banner.isShown)
        assertEquals(1, banner.childCount)

        activity.click(R.id.button_info)
        assertEquals(R.id.destination_onboarding, activity.destination())
        assertEquals(0, banner.childCount)
    }

    @Test
    fun theMenuInfoBoardTakenOffAndPutBackStillTakesText() {
        val board = launch().findViewById<TextBoardView>(R.id.info_board)
        (board.parent as ViewGroup).apply { val at = indexOfChild(board); removeView(board); addView(board, at) }

        board.setText("Four in a Row")
        assertEquals("Four in a Row", board.findViewById<TextView>(R.id.running_text).text.toString())
    }

    @Test
    fun firstStartOpensOnboardingOverTheMenu() {
        settings.setOnBoardingComplete(false)

        assertEquals(R.id.destination_onboarding, launch().destination())
    }

    @Test
    fun settingsButtonOpensSettingsWhoseMusicBoxStopsTheMusic() {
        val activity = launch()
        val player = musicPlayer(activity)

        activity.click(R.id.button_settings)
        assertEquals(R.id.destination_settings, activity.destination())
        assertTrue(player.isPlaying)

        activity.click(R.id.checkbox_music)
        assertFalse(settings.isMusicOn)
        assertFalse(player.isPlaying)
        // The sound-effects box keeps its own key.
        activity.click(R.id.checkbox_sound)
        assertTrue(settings.isSoundOn)
        assertFalse(settings.isMusicOn)
    }

    @Test
    fun themeSwitchRelaunchesTheActivityInTheOtherTheme() {
        val activity = launch()
        activity.click(R.id.button_settings)

        activity.click(R.id.switch_theme)
        val relaunch = shadowOf(app).nextStartedActivity
        val relaunched = Robolectric.buildActivity(MainActivity::class.java, relaunch).also { activities += it }.setup().get()

        assertEquals(R.style.SkyMono, ReflectionHelpers.callInstanceMethod<Int>(relaunched, "getThemeResId"))
    }
}

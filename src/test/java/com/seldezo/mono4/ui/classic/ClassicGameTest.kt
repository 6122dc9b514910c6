/*
 * Drives the classic mode through MainActivity under Robolectric, moving from the main menu to
 * settings, the board and the end dialog by clicks, taps and menu items, then checking the game
 * model, the settings and the statistics repository. Each test begins with openSettings, which
 * fixes media length and frame timing, marks onboarding done and opens the settings screen.
 * startGame or startTwoPlayerGame then waits for a new ClassicGameFragment whose
 * PlaygroundFragment has built its segment grid. game, model and board are looked up again on
 * every call, because a restart, a next game or the store replaces the screen.
 */
package com.seldezo.mono4.ui.classic

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.game.AppSettings
import app.playground.PlaygroundFragment
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.ui.MainActivity
import com.seldezo.mono4.ui.idle
import com.seldezo.mono4.ui.launchMainActivity
import com.seldezo.mono4.ui.resetMainActivities
import com.seldezo.mono4.ui.screen
import com.seldezo.mono4.ui.base.fragments.EndGameDialog
import com.seldezo.mono4.ui.base.fragments.HintDialog
import com.seldezo.mono4.ui.base.views.PlusMinusPicker
import com.seldezo.mono4.ui.classic.game.ClassicGameFragment
import com.seldezo.mono4.ui.classic.settings.ClassicSettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import repository.StatisticsRepository
import com.seldezo.mono4.database.local.openSeeded
import ui.classic.game.ClassicGameViewModel
import java.time.Duration

/**
 * The classic game as a player reaches it: main menu, settings, the board, the end dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ClassicGameTest {

    /**
     * Set by openSettings, and every helper below reads the screen through it, so each test must
     * call openSettings first.
     */
    private lateinit var activity: MainActivity
    /**
     * Every controller that launchMainActivity builds is appended here, so close can pause, stop
     * and destroy all of them.
     */
    private val activities = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Runs after each test, a failed one included, so the next test gets no leftover work, view
     * model factory, database or ad SDK state.
     */
    @After
    fun close() {
        resetMainActivities(RuntimeEnvironment.getApplication(), activities)
        // The ad tests load and show an interstitial, so the ad SDK is reset as well.
        IronSource.reset()
    }

    // The looper clock runs while the database and the AI work on their own threads; more steps
    // than elsewhere leave a cold AI its move within the turn.
    private fun waitFor(what: String, steps: Int = 600, condition: () -> Boolean) =
        com.seldezo.mono4.ui.waitFor(what, steps, condition)

    /**
     * Fetched from the current application's DI container on every access instead of being cached
     * in a field.
     */
    private val settings: AppSettings
        get() = (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance()

    /**
     * With hintSeen false the first-hint flag stays unset, so the onboarding hint appears over the
     * first board.
     */
    private fun openSettings(hintSeen: Boolean = true) {
        // Music and sounds that last the whole test: a looping track that ends keeps adding work.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(Int.MAX_VALUE / 2, 0) }
        // Frames come with the clock, as on a device, so endless animations don't spin in place.
        ShadowChoreographer.setPaused(true)
        // One frame per 16 ms of looper time, so idle(50) lets about three frames through.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // With onboarding marked complete, the main menu opens without the onboarding dialog and
        // the quick start button can be clicked at once.
        settings.setOnBoardingComplete(true)
        settings.setFirstHintPassed(hintSeen)
        activity = launchMainActivity(activities)
        activity.findViewById<View>(R.id.button_quick_start).performClick()
        // The pickers live in the child fragment tagged GameSettingsFragment, so waiting until its
        // view is shown ensures press can find them.
        waitFor("the settings") {
            screen()?.childFragmentManager?.findFragmentByTag("GameSettingsFragment")?.view?.isShown == true
        }
        assertTrue(screen() is ClassicSettingsFragment)
    }

    /**
     * The hint is a child of the navigation host, not of the game screen, so it is looked for
     * among the host's child fragments; the result is null once the hint has closed.
     */
    private fun hint() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.fragments.firstOrNull { it is HintDialog }

    private fun screen(): Fragment? = activity.screen()

    /**
     * Each click gets 50 ms of looper time so its handler runs before the next one; with times=5
     * the same button is pressed five times.
     */
    private fun press(picker: Int, button: Int, times: Int = 1) = repeat(times) {
        activity.findViewById<View>(picker).findViewById<View>(button).performClick()
        idle(50)
    }

    private fun startGame(): ClassicGameFragment {
        // The settings screen is captured before the click, so the wait cannot be met by the
        // screen that is already showing.
        val settingsScreen = screen()
        activity.findViewById<View>(R.id.button_start).performClick()
        // segmentsReady is required because tap reads the segment matrix to place its touch.
        waitFor("the board") { screen() !== settingsScreen && screen() is ClassicGameFragment && board().segmentsReady() }
        return game()
    }

    private fun game() = screen() as ClassicGameFragment

    /**
     * Every assertion on the step count, the current player and the status goes through this cast
     * to ClassicGameViewModel.
     */
    private fun model() = game().createGameModel() as ClassicGameViewModel

    private fun board() = game().childFragmentManager.findFragmentByTag("PlaygroundFragment") as PlaygroundFragment

    /**
     * Reading segmentsMatrix may throw before the board has built it; runCatching turns that into
     * false, so the wait keeps polling.
     */
    private fun PlaygroundFragment.segmentsReady() = view != null && runCatching { segmentsMatrix }.isSuccess

    /**
     * The count comes from the model's playground, not from views.
     */
    private fun chips() = model().getPlayground().getAllChips().size

    /**
     * Maps the current player id to its PlayerType through the PLAYERS list in the game's
     * arguments. It is null when the model has no current player, and first() throws if the id is
     * not in that list.
     */
    private fun currentType() = model().getCurrentPlayerId()?.let { id ->
        game().arguments!!.getParcelableArrayList<com.seldezo.mono4.core.models.PlayerConfig>("PLAYERS")!!.first { it.id == id }.playerType
    }

    // A tap on the board, where the touch listener turns it into a step down that column.
    private fun tap(column: Int) {
        // Row 0 of the column: the touch lands at the centre of its top cell.
        val segment = board().segmentsMatrix[0][column]
        // The centre is the segment's position plus half its size; for example x=100 and width=40
        // give 120.
        val x = segment.x + segment.width / 2f
        val y = segment.y + segment.height / 2f
        // Both events share the down time, and the up event follows 10 ms later, so the pair reads
        // as a short tap.
        val time = SystemClock.uptimeMillis()
        val surface = board().binding.playground
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        surface.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * With as? the result is null until the dialog has been added, so waits can poll it.
     */
    private fun endDialog() = game().childFragmentManager.findFragmentByTag("EndGameDialog") as? EndGameDialog

    @Test
    fun quickStartOpensAGameWhereTheAiAnswersATap() {
        openSettings(hintSeen = false)
        startGame()
        // A first classic game opens with the onboarding hint over it.
        waitFor("the hint") { hint()?.view?.isShown == true }
        // The hint's own button closes it; until it is gone, the local turn is not awaited.
        hint()!!.requireView().findViewById<View>(R.id.button_hint).performClick()
        waitFor("the hint to close") { hint() == null }
        // A LOCAL current player and an idle screen are both required, so the tap does not land
        // during the computer's move or a drop.
        waitFor("the local turn") { currentType() == PlayerType.LOCAL && !game().isBusy() }
        // The step count before the tap; each loop pass then compares against the latest value.
        var dropped = model().getStepCount()

        tap(3)
        // A chip that completes a line keeps the turn, so the player drops again until it passes.
        while (true) {
            // The wait accepts either a turn that has passed away from the local player or a local
            // turn that is idle again, so the loop can tell which one happened.
            waitFor("the chip") { model().getStepCount() > dropped && (currentType() != PlayerType.LOCAL || !game().isBusy()) }
            dropped = model().getStepCount()
            if (currentType() != PlayerType.LOCAL) break
            // Further drops in column 3 go through highlightLine directly, not through a touch.
            game().highlightLine(0, 3, Direction.DOWN)
        }
        // The computer's move raises the step count again and hands the turn back to the local
        // player.
        waitFor("the computer's answer") {
            model().getStepCount() > dropped && currentType() == PlayerType.LOCAL && !game().isBusy()
        }
    }

    @Test
    fun withNoPresetStoredYetAGameStartsOnAnEmptyBoard() {
        // openSeeded waits for seeding to finish, so deleteAll cannot run before the seed writes
        // its three presets.
        runBlocking { openSeeded(RuntimeEnvironment.getApplication()).presetDao.deleteAll() }
        openSettings()
        startGame()
        assertEquals(0, chips())
    }

    @Test
    fun aPickerTakenOffTheSettingsAndPutBackStillSteps() {
        openSettings()
        val picker = activity.findViewById<PlusMinusPicker>(R.id.picker_turn_time)
        // The removal and re-insertion at the same index detach and reattach the picker's view,
        // and the picker's buttons must still work afterwards.
        val before = picker.value
        (picker.parent as ViewGroup).apply { val at = indexOfChild(picker); removeView(picker); addView(picker, at) }

        press(R.id.picker_turn_time, R.id.minus_button)
        // Any change in value after one minus click shows that the button's handler survived the
        // reattachment.
        assertNotEquals(before, picker.value)
    }

    @Test
    fun aGameAgainstTheAiEndsWhenTheTurnTimerRunsOutAndIsRecorded() {
        openSettings()
        // Five minus clicks shorten the turn time, so timeouts come sooner.
        press(R.id.picker_turn_time, R.id.minus_button, 5)
        startGame()
        // Three turns that run out block the local player, and the computer is left to win.
        waitFor("the end dialog", steps = 4000) { endDialog()?.view != null }
        // The game ends with LAST_PLAYER, not WIN_BY_SCORE, the status the two-player win checks
        // for.
        assertEquals(GameStatus.LAST_PLAYER, model().getCurrentResponse().status)
        // Read through the repository after the end dialog is up, once the game's result has been
        // stored.
        val statistics = runBlocking {
            (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance<StatisticsRepository>().getCommonStatistics()
        }
        // Exactly one loss at LOW: the database is closed after each test, so games from earlier
        // tests are not counted.
        assertEquals(1, statistics.lossesByLevel[AILevel.LOW])
    }

    @Test
    fun backFromTheChipSkinsStoreReturnsToTheBoardWhereATapDropsAChip() {
        openSettings()
        // Kept so the test can check that back returns to this same fragment instance and not to a
        // new game.
        val first = startGame()
        waitFor("the local turn") { currentType() == PlayerType.LOCAL && !game().isBusy() }
        val chipsBefore = chips()
        // The old matrix lets the wait tell a rebuilt board from the one that existed before the
        // store opened.
        val oldSegments = board().segmentsMatrix
        // The fragment handles a fake menu item directly, bypassing the toolbar, to open the chip
        // skin store.
        first.onOptionsItemSelected(RoboMenuItem(R.id.action_chip_skin))
        waitFor("the store") { screen() !is ClassicGameFragment && screen()?.view != null }

        activity.onBackPressedDispatcher.onBackPressed()
        // The board is built again on its new view, and taps need its cells laid out.
        waitFor("the board again") {
            // width > 0 means the cell is laid out, so the centre tap uses is not at its origin.
            screen() === first && board().segmentsReady() && board().segmentsMatrix !== oldSegments &&
                board().segmentsMatrix[0][3].width > 0 && !game().isBusy()
        }
        // Leaving for the store and coming back keeps the board's chips.
        assertEquals(chipsBefore, chips())
        // The model counts each chip dropped; one that completes a line leaves the board with it.
        val dropped = model().getStepCount()
        tap(3)
        waitFor("the chip") { model().getStepCount() > dropped }
    }

    private fun startTwoPlayerGame(): ClassicGameFragment {
        openSettings()
        // No computer leaves one player, and the pickers make it two.
        press(R.id.picker_computers, R.id.minus_button)
        // Two minus clicks on points to win, so the single line that winAndPressNext completes
        // ends the game with WIN_BY_SCORE.
        press(R.id.picker_points_to_win, R.id.minus_button, 2)
        // One step down on the preset picker; the full-column test relies on the board starting
        // empty, since it counts exactly 7 chips after seven drops.
        press(R.id.picker_preset, R.id.minus_button)
        return startGame()
    }

    /**
     * Drops a chip in [column] and waits until the chip count changes and the screen is idle, or
     * until the status has left ACTIVE, so the winning step does not need the board to settle.
     */
    private fun step(column: Int) {
        val chips = chips()
        game().highlightLine(0, column, Direction.DOWN)
        waitFor("step in column $column") {
            chips() != chips && !game().isBusy() || model().getCurrentResponse().status != GameStatus.ACTIVE
        }
    }

    /** Two games played: the third makes an ad due (games_number_show_ads is 3), an offer of premium at this share. */
    private fun startGameThatMakesAnAdDue(premiumShare: String): ClassicGameFragment {
        settings.setGamesNumberToAds(2)
        // Writes the share into the private values map of FirebaseRemoteConfig by reflection, so
        // the app reads the test's value without a fetch.
        ReflectionHelpers.getField<MutableMap<String, String>>(FirebaseRemoteConfig.getInstance(), "values")["show_ads_mono_percentage"] = premiumShare
        // Checks right after the game starts that an ad is already due.
        return startTwoPlayerGame().also { assertTrue(settings.isShowInterstitialAd) }
    }

    /** The first player fills column 0 while the second plays column 1, and presses next. */
    private fun winAndPressNext(first: ClassicGameFragment, waitForNext: Boolean = true) {
        // Alternating turns 0,1,0,1,0,1,0 give the first player four chips in column 0 and the
        // second player three in column 1.
        repeat(3) {
            step(0)
            step(1)
        }
        step(0)
        waitFor("the end dialog") { endDialog()?.view != null }
        assertEquals(GameStatus.WIN_BY_SCORE, model().getCurrentResponse().status)

        val next = endDialog()!!.view!!.findViewById<View>(R.id.button_next_classic)
        // The button's listener is set after the dialog's view exists, so clicking before
        // hasOnClickListeners is true would do nothing.
        waitFor("the next-game button") { next.hasOnClickListeners() }
        next.performClick()
        // With waitForNext false, the caller handles whatever appears after the click, for example
        // the premium offer instead of a new game.
        if (waitForNext) waitFor("the next game") { screen() !== first && screen() is ClassicGameFragment && board().segmentsReady() }
    }

    @Test
    fun twoPlayersOnOneDeviceEndWhenALineIsCompletedAndTheNextGameStartsEmpty() {
        winAndPressNext(startTwoPlayerGame())
        assertEquals(0, chips())
    }

    @Test
    fun theGameThatMakesAnAdDueIsFollowedByAnInterstitial() {
        // Share "0" leads to the interstitial, while share "1" in the last test leads to the
        // premium offer.
        val first = startGameThatMakesAnAdDue("0")
        // The interstitial must be ready before the game ends, or there is nothing to show when
        // next is pressed.
        waitFor("the interstitial to load") { IronSource.isInterstitialReady() }

        winAndPressNext(first)
        // Shown and closed: no ad is due any more, and the count starts again.
        assertFalse(settings.isShowInterstitialAd)
        assertEquals(1, settings.gamesNumberToAds)
    }

    @Test
    fun aStepIntoAFullColumnChangesNothingAndTheMenuRestartsTheGame() {
        val first = startTwoPlayerGame()
        // Alternating colours fill the column without a line.
        repeat(7) { step(2) }
        // Column 2 now holds seven chips, so the next drop into it must be refused.
        val player = model().getCurrentPlayerId()
        game().highlightLine(0, 2, Direction.DOWN)
        // A fixed second of looper time rather than a wait, because nothing is expected to change.
        idle(1000)
        assertEquals(7, chips())
        // The refused step leaves the turn with the same player.
        assertEquals(player, model().getCurrentPlayerId())

        game().onOptionsItemSelected(RoboMenuItem(R.id.action_restart))
        // Restart first asks for confirmation in a child dialog tagged RestartConfirmDialog, and
        // its accept button carries on.
        waitFor("the confirmation") { game().childFragmentManager.findFragmentByTag("RestartConfirmDialog")?.view != null }
        game().childFragmentManager.findFragmentByTag("RestartConfirmDialog")!!.view!!.findViewById<View>(R.id.button_accept).performClick()
        waitFor("the restarted game") { screen() !== first && screen() is ClassicGameFragment && board().segmentsReady() }
        // The restart builds a new fragment instance rather than resetting the old one.
        assertNotSame(first, game())
        assertEquals(0, chips())
    }

    @Test
    fun anAdDueMayBeAPremiumOfferWithItsPricesAndClosingItStartsTheNextGame() {
        val first = startGameThatMakesAnAdDue("1")
        winAndPressNext(first, waitForNext = false)
        // A lambda, so each poll looks the dialog up again by its tag.
        val offer = { game().childFragmentManager.findFragmentByTag("PremiumSubscription") as? DialogFragment }
        // The wait is on the price text, not only on the dialog, because the dialog can exist
        // before its prices are filled in.
        waitFor("the premium offer") { offer()?.view?.findViewById<TextView>(R.id.text_price_premium)?.text?.toString() == "$1.99" }
        assertEquals("$10.96", offer()!!.requireView().findViewById<TextView>(R.id.text_price_sum).text.toString())

        offer()!!.requireView().findViewById<View>(R.id.button_cross).performClick()
        waitFor("the next game") { screen() !== first && screen() is ClassicGameFragment && board().segmentsReady() }
        assertEquals(0, chips())
    }
}

/*
 * Drives the puzzle mode through MainActivity under Robolectric. start launches the activity with
 * music off and frames held to the clock, openPuzzleMenu waits for the list to hold its rows, and
 * openPuzzleOne taps the first row and waits for the game screen. Some tests first change puzzle 1
 * in the seeded database through PuzzleRepository, so the game opens with those changes. Rows are
 * read as the adapter's view types and compared with the PuzzleViewType values held in fields.
 * After each test, reset ends the activities and clears the static singletons, Firestore's local
 * data and the ad SDK.
 */
package com.seldezo.mono4.ui.puzzles

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.game.AdManager
import app.game.AppSettings
import app.viewmodel.PuzzleViewModel
import app.viewmodel.StepLimitViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.database.local.openSeeded
import com.ironsource.mediationsdk.IronSource
import com.seldezo.mono4.ui.MainActivity
import com.seldezo.mono4.ui.idle
import com.seldezo.mono4.ui.launchMainActivity
import com.seldezo.mono4.ui.resetMainActivities
import com.seldezo.mono4.ui.screen
import com.seldezo.mono4.ui.waitFor
import com.seldezo.mono4.ui.base.fragments.EndGameDialog
import com.seldezo.mono4.ui.base.logic.PresetLoader
import com.seldezo.mono4.ui.onboarding.OnBoardingDialog
import com.seldezo.mono4.ui.puzzles.destinations.PuzzleMenuFragment
import com.seldezo.mono4.ui.puzzles.logic.PuzzleLoader
import com.seldezo.mono4.ui.puzzles.logic.PuzzleRecyclerViewAdapter.PuzzleViewType
import com.seldezo.mono4.ui.puzzles.models.Puzzle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import repository.PresetRepository
import repository.PuzzleRepository
import repository.StatisticsRepository
import java.util.EnumSet

/**
 * The puzzle jobs as a player reaches them from the main menu: the list, a puzzle solved or lost,
 * next and restart, the loaders and onboarding.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PuzzlesTest {
    /**
     * JUnit builds a new test instance for each test, so this is the application of the current
     * test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val settings: AppSettings get() = (app as DIAware).di.direct.instance()
    private val puzzles: PuzzleRepository get() = (app as DIAware).di.direct.instance()

    /**
     * getItemViewType returns these values, so lists built by rows() can be compared with them
     * directly.
     */
    private val solved = PuzzleViewType.SOLVED.value
    private val opened = PuzzleViewType.OPENED.value
    private val closed = PuzzleViewType.CLOSED.value
    private val additions = PuzzleViewType.ADDITIONS.value

    private fun start(onboarded: Boolean = true): MainActivity {
        // Tracks last 60 000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        settings.setOnBoardingComplete(onboarded)
        // Robolectric's media player loops the menu music without end while the looper idles, and
        // so do the menu's endless animations unless frames wait for the clock.
        settings.setMusicOn(false)
        ShadowChoreographer.setPaused(true)
        return launch()
    }

    /**
     * Every launched controller is kept here so reset can end them all, including a second launch
     * in the same test.
     */
    private val activities = mutableListOf<ActivityController<MainActivity>>()

    private fun launch(): MainActivity = launchMainActivity(activities)

    private fun MainActivity.host(): NavHostFragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * The list is the view of the menu's first child fragment; it is null while another screen
     * shows or before that child has been added.
     */
    private fun MainActivity.list(): RecyclerView? =
        (screen() as? PuzzleMenuFragment)?.childFragmentManager?.fragments?.firstOrNull()?.view as? RecyclerView

    /** The list's row types in puzzle order. */
    private fun MainActivity.rows(): List<Int> =
        list()?.adapter?.let { adapter -> (0 until adapter.itemCount).map { adapter.getItemViewType(it) } }.orEmpty()

    /**
     * The default of 8 is the seven seeded puzzles plus the additions row.
     */
    private fun MainActivity.openPuzzleMenu(rowCount: Int = 8) {
        findViewById<View>(R.id.button_puzzle_game).performClick()
        waitFor("puzzle rows") { rows().size == rowCount }
    }

    /**
     * other excludes the previous game screen, so after next, restart or a relaunch the wait needs
     * a different instance. The extra second of looper time comes before the test plays.
     */
    private fun MainActivity.game(other: Fragment? = null): PuzzleGameFragment {
        waitFor("puzzle game") { screen().let { it is PuzzleGameFragment && it !== other && it.view != null } }
        idle(1000)
        return screen() as PuzzleGameFragment
    }

    private fun MainActivity.openPuzzleOne(): PuzzleGameFragment {
        // Holders are bound only after layout, so the holder at position 0 can be missing right
        // after the rows have been counted.
        waitFor("first row") { list()?.findViewHolderForAdapterPosition(0) != null }
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return game()
    }

    /**
     * The puzzle the screen was opened with, as passed in its arguments under PUZZLE.
     */
    private val PuzzleGameFragment.puzzle get() = requireArguments().getSerializable("PUZZLE") as Puzzle

    private fun PuzzleGameFragment.endDialog(): View {
        waitFor("end dialog") { (childFragmentManager.findFragmentByTag("EndGameDialog") as? EndGameDialog)?.view != null }
        // Three more seconds of looper time before the caller reads the title or clicks a button.
        idle(3000)
        return (childFragmentManager.findFragmentByTag("EndGameDialog") as EndGameDialog).requireView()
    }

    @After
    fun reset() {
        resetMainActivities(app, activities)
        // Firestore keeps its local data between tests, and the loader test writes documents
        // there.
        FirebaseFirestore.getInstance().clearPersistence()
        IronSource.reset()
    }

    @Test
    fun solvingPuzzleOneMarksItSolvedOpensPuzzleTwoAndNextStartsIt() {
        val activity = start()
        activity.openPuzzleMenu()
        // Seven seeded puzzles, only the first opened, then the subscribe row.
        assertEquals(listOf(opened) + List(6) { closed } + additions, activity.rows())

        val game = activity.openPuzzleOne()
        // The fourth chip of player "1" in column 3.
        game.highlightLine(0, 3, Direction.DOWN)
        val dialog = game.endDialog()
        // The solved title shows that the drop in column 3 completed the puzzle.
        assertEquals(app.getString(R.string.dialog_game_puzzle_solved_title), dialog.findViewById<TextView>(R.id.text_title).text)

        dialog.findViewById<View>(R.id.button_next).performClick()
        // game(game) waits for a screen other than the solved one, and the next button must open
        // puzzle number 2.
        assertEquals(2, activity.game(game).puzzle.number)

        activity.findNavController(R.id.nav_host_fragment).popBackStack()
        // The list is rebuilt after returning, so the wait is on its first two rows changing.
        waitFor("solved row") { activity.rows().take(2) == listOf(solved, opened) }
        // Puzzle 1 is solved, puzzle 2 is opened, and puzzles 3 to 7 stay closed.
        assertEquals(listOf(solved, opened) + List(5) { closed } + additions, activity.rows())
    }

    @Test
    fun thePuzzleMenuFromTheMainMenuShowsItsToolbarWithUnlock() {
        val activity = start()
        activity.openPuzzleMenu()
        val toolbar = activity.screen()!!.requireView().findViewById<Toolbar>(R.id.toolbar_default)
        // The unlock item becomes visible only after the toolbar menu is set up, so the test waits
        // for it.
        waitFor("the unlock item") { toolbar.menu.findItem(R.id.action_unlock)?.isVisible == true }
        assertTrue(toolbar.isShown)
        assertTrue(toolbar.navigationIcon != null && toolbar.title.isNotEmpty())
        assertEquals(app.getString(R.string.menu_unlock), toolbar.menu.findItem(R.id.action_unlock).title)
    }

    @Test
    fun aPuzzleSolvedAfterAFewSecondsRecordsTheSecondsPlayedAndNotTheTimeLeft() {
        val activity = start()
        activity.openPuzzleMenu()
        val game = activity.openPuzzleOne()
        // Three seconds of looper time before the winning drop. Together with the idles in game()
        // and the waits, the recorded time must fall between 3 and 10 seconds.
        idle(3000)
        game.highlightLine(0, 3, Direction.DOWN)
        game.endDialog()
        val time = runBlocking { (app as DIAware).di.direct.instance<StatisticsRepository>().getPuzzleStatistics(1).time }
        assertTrue("$time s", time in 3..10)
    }

    @Test
    fun runningOutOfStepsLosesAndRestartShowsThePuzzlesOwnChips() {
        // Puzzle 1, with chips that a step can push.
        openSeeded(app)
        val puzzle = runBlocking { puzzles.getPuzzle(1)!! }
        val modes = EnumSet.of(GameMode.ROTATE, GameMode.PUZZLE, GameMode.MOVE)
        // Only gameModes changes; the copy keeps the seeded chips and step limit.
        runBlocking { puzzles.savePuzzle(puzzle.copy(playgroundConfig = puzzle.playgroundConfig.copy(gameModes = modes))) }
        // Player and coordinate pairs in stored order, for comparison with the restarted puzzle.
        val seeded = puzzle.chips.map { it.playerId to it.coordinate }
        val activity = start()
        activity.openPuzzleMenu()
        val game = activity.openPuzzleOne()

        // Puzzle 1 allows one step; this one, from the right along row 4, pushes a chip of the
        // puzzle and does not win.
        game.highlightLine(4, 6, Direction.LEFT)
        val dialog = game.endDialog()
        assertEquals(app.getString(R.string.dialog_game_puzzle_loss_title), dialog.findViewById<TextView>(R.id.text_title).text)
        assertEquals(app.getString(R.string.dialog_game_puzzle_out_of_chips_description), dialog.findViewById<TextView>(R.id.text_description).text)
        // The loss leaves the puzzle not completed in the repository.
        assertFalse(runBlocking { puzzles.getPuzzle(1)!!.isCompleted })

        dialog.findViewById<View>(R.id.button_restart).performClick()
        val restarted = activity.game(game)
        // The model's snapshot is compared as a set, because its chip order may differ, while the
        // puzzle argument below keeps the stored order.
        assertEquals(seeded.toSet(), restarted.createGameModel().getSnapshot()!!.chips.map { it.playerId to it.coordinate }.toSet())
        assertEquals(seeded, restarted.puzzle.chips.map { it.playerId to it.coordinate })
    }

    @Test
    fun aPuzzleBroughtBackFromItsSavedStateStartsAgainWithAllItsSteps() {
        openSeeded(app)
        val puzzle = runBlocking { puzzles.getPuzzle(1)!! }
        // Three steps, so one counted drop shows as 2 remaining.
        runBlocking { puzzles.savePuzzle(puzzle.copy(maxStepsNumber = 3)) }
        val activity = start()
        activity.openPuzzleMenu()
        val game = activity.openPuzzleOne()
        // ViewModelProvider(this) scopes the view model to the fragment, so each game screen reads
        // its own remaining steps.
        fun PuzzleGameFragment.steps() = ViewModelProvider(this)[StepLimitViewModel::class.java].remainingSteps.value

        game.highlightLine(0, 0, Direction.DOWN)
        waitFor("a counted step") { game.steps() == 2 }
        // The app comes back from its saved state, as after its process ended in the background.
        // The screen builds the puzzle anew from its own chips, so each step is there again.
        val saved = Bundle()
        // The controller is taken out of the list before it is destroyed here, so reset does not
        // destroy it a second time.
        activities.removeAt(activities.lastIndex).pause().saveInstanceState(saved).stop().destroy()
        // setup(saved) rebuilds the activity from the bundle, and game(game) waits for a game
        // screen other than the old instance.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).also { activities += it }.setup(saved).get().game(game)
        assertEquals(puzzle.chips.map { it.playerId to it.coordinate }.toSet(), restarted.createGameModel().getSnapshot()!!.chips.map { it.playerId to it.coordinate }.toSet())
        // All three steps are back, not the 2 left before the activity was recreated.
        assertEquals(3, restarted.steps())
    }

    @Test
    fun loadersBringRemotePuzzlesAndPresetsAndARewardedAdAddsAPuzzle() {
        val activity = start()
        val local = runBlocking { puzzles.getPuzzles(false) }
        // Puzzles are told apart by their chips, so the new one has chips of its own.
        val remote = local + local.last().copy(id = 8, number = 8, chips = local.last().chips.drop(1))
        val firestore = FirebaseFirestore.getInstance()
        // Each puzzle is stored as JSON under the field "puzzle", with the document named by the
        // puzzle's id.
        remote.forEach {
            firestore.collection("PUZZLES_COLLECTION").document("${it.id}").set(mapOf("puzzle" to Gson().toJson(it)))
        }
        val presets: PresetRepository = (app as DIAware).di.direct.instance()
        // Id 10 differs from every local preset, so the assertion below can tell that the remote
        // preset replaced them.
        val preset = runBlocking { presets.getPresets() }.first().copy(id = 10, number = 1)
        firestore.collection("PRESETS_COLLECTION").document("1").set(mapOf("preset" to Gson().toJson(preset)))
        // Both values are set to something other than zero, so the test can see which one the
        // preset loader resets.
        settings.setPresetIndex(2)
        settings.setXpScore(50)

        val work = WorkManager.getInstance(app)
        // The wait polls each request's state until both have finished, whether they succeeded or
        // failed.
        val requests = listOf(OneTimeWorkRequestBuilder<PuzzleLoader>().build(), OneTimeWorkRequestBuilder<PresetLoader>().build())
        requests.forEach { work.enqueue(it) }
        waitFor("loaders") { requests.all { work.getWorkInfoById(it.id).get()!!.state.isFinished } }
        // Eight puzzles: the seven local ones plus the remote one.
        assertEquals(8, runBlocking { puzzles.countPuzzles() })
        // Only the remote preset remains; the local ones are gone.
        assertEquals(listOf(10), runBlocking { presets.getPresets() }.map { it.id })
        // The preset cursor starts again; the score stays.
        assertEquals(0, settings.getPresetIndex())
        assertEquals(50, settings.getXpScore())

        // Nine rows: eight puzzles plus the additions row.
        activity.openPuzzleMenu(rowCount = 9)
        assertEquals(listOf(opened) + List(7) { closed } + additions, activity.rows())

        // A rewarded ad seen from the menu counts towards the puzzles on offer.
        val available = runBlocking { PuzzleViewModel(app).getAvailablePuzzlesNumber() }
        (app as DIAware).di.direct.instance<AdManager>().showRewardedAd()
        // The reward is counted in settings, and the wait ends once one viewing is recorded.
        waitFor("reward") { settings.timesAdsViewed == 1 }
        assertEquals(available + 1, runBlocking { PuzzleViewModel(app).getAvailablePuzzlesNumber() })
    }

    @Test
    fun aRewardedAdInThePuzzleMenuReachedBackFromAGameRewards() {
        val activity = start()
        activity.openPuzzleMenu()
        activity.openPuzzleOne()
        // The game's view goes after the menu's view has set its listener.
        activity.findNavController(R.id.nav_host_fragment).popBackStack()
        waitFor("the menu again") { activity.rows().isNotEmpty() }
        // A second of looper time before the ad, so the menu is in place again after returning
        // from the game.
        idle(1000)
        (app as DIAware).di.direct.instance<AdManager>().showRewardedAd()
        waitFor("reward") { settings.timesAdsViewed == 1 }
    }

    @Test
    fun onboardingShowsUntilItIsCompletedAndAgainFromTheInfoButton() {
        var activity = start(onboarded = false)
        // A local function reads the var activity, so after the relaunch below it looks at the new
        // activity.
        fun onboarding() = activity.host().childFragmentManager.fragments.filterIsInstance<OnBoardingDialog>().firstOrNull()
        waitFor("onboarding") { onboarding()?.view != null }
        val dialog = onboarding()!!.requireView()
        // Three next clicks, each followed by half a second of looper time, reach the last page.
        repeat(3) {
            dialog.findViewById<View>(R.id.button_next).performClick()
            idle(500)
        }
        // The last page is the subscription page, closed by its cross.
        idle(2000)
        dialog.findViewById<View>(R.id.button_cross).performClick()
        waitFor("onboarding closed") { onboarding() == null }
        // Closing the last page marks onboarding complete in settings.
        assertTrue(settings.isOnBoardingComplete)

        // A second launch with onboarding complete must not show the dialog; the info button then
        // opens it on request.
        activity = launch()
        assertEquals(null, onboarding())
        activity.findViewById<View>(R.id.button_info).performClick()
        waitFor("onboarding from info") { onboarding() != null }
    }
}

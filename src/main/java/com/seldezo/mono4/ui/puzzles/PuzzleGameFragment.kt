/*
 * Runs one puzzle game screen on top of the base game fragment. It reads the Puzzle from the
 * fragment arguments, hands its preset chips and step limit to a StepLimitViewModel, and renders
 * the turn info, the timers and a chip manipulator. When a turn reports a non-active status or no
 * next player, endGame stores statistics and analytics, marks a win as completed, then shows
 * either the rate-us prompt or an end-game dialog whose buttons depend on the result and the
 * NextPuzzleState. That state is recomputed each time the subscription LiveData emits and when a
 * rewarded ad pays out, and it can change an end-game dialog that is already open. Moving to the
 * next puzzle and restarting both navigate through the same action, with a Bundle built by
 * createArgs.
 */
package com.seldezo.mono4.ui.puzzles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ads.AdRewardListener
import app.ui.basegame.BaseGameFragment
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.enums.GameType
import com.seldezo.mono4.algorithm.game.enums.Material
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.algorithm.game.models.StepResponse
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.models.GameConfig
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.ui.base.enums.Control
import com.seldezo.mono4.ui.base.enums.Screen
import com.seldezo.mono4.ui.base.fragments.EndGameDialog
import com.seldezo.mono4.ui.puzzles.models.NextPuzzleState
import com.seldezo.mono4.ui.puzzles.models.Puzzle
import app.binding.PuzzleGameBinding
import app.playground.ConfirmDialogFragment
import app.animation.navigateSafe
import app.animation.showSafe
import app.game.AnalyticsTracker
import app.game.view.ChipManipulatorView
import app.game.view.GameController
import app.game.view.GameTimerView2
import app.game.view.ScorePanelView
import app.onboarding.OnboardingHints
import app.zendedex.ZendeDexDialog
import com.seldezo.mono4.ui.base.enums.ManipulatorPlace
import kotlinx.coroutines.launch
import org.kodein.di.instance
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.viewmodel.PuzzleViewModel
import app.viewmodel.StepLimitViewModel
import app.config.RemoteConfigDefaults
import statistics.StatisticsRecord
import premiumsubscription.PremiumSubscriptionDialog

/**
 * Player id "1" is read as the solver's result everywhere in this class, and a turn by player "0"
 * shows the AI info text.
 */
class PuzzleGameFragment : BaseGameFragment() {

    private var _binding: PuzzleGameBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window fails on
     * the non-null assertion.
     */
    private val binding: PuzzleGameBinding
        get() {
            return _binding!!
        }

    /**
     * Assigned from the "PUZZLE" argument in onCreate before super.onCreate runs; any read before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var puzzle: Puzzle

    /**
     * Null until hasPuzzles has run, and also whenever puzzleViewModel reports no puzzle after the
     * current id; endGame treats null as every puzzle solved.
     */
    private var nextPuzzle: Puzzle? = null

    private val gameViewModel: StepLimitViewModel by viewModels()

    private val puzzleViewModel: PuzzleViewModel by viewModels()

    private val analytics: AnalyticsTracker by instance()

    /**
     * Starts as NOT_AVAILABLE, so an end-game dialog shown before the first subscription emission
     * offers exit, statistics and the rewarded ad, and startNextPuzzle does nothing.
     */
    private var nextPuzzleState: NextPuzzleState = NextPuzzleState.NOT_AVAILABLE

    /**
     * Each subscription emission launches a coroutine, because hasPuzzles suspends while it loads
     * the next puzzle.
     */
    private val nextPuzzleStateObserver = Observer<Boolean> { success ->
        lifecycleScope.launch {
            hasPuzzles(success)
        }
    }

    private suspend fun hasPuzzles(puzzlesAvailable: Boolean?) {
        // Reloads the next puzzle on every emission, so nextPuzzle follows the latest data. A null
        // emission is then treated as not subscribed.
        nextPuzzle = puzzleViewModel.getNextPuzzle(puzzle.id)
        updateNextPuzzleState(nextPuzzle, puzzlesAvailable ?: false)
    }

    /**
     * Lazy, so one listener instance serves both a newly shown confirm dialog and one restored
     * after recreation in onViewCreated.
     */
    private val confirmDialogListener by lazy {
        object : ConfirmDialogFragment.ConfirmListener {
            override fun onConfirm() {
                trackRestart()
                onRestartGame()
            }

            override fun onCancel() {
                // Resumes the timers that onOptionsItemSelected stopped before it showed the
                // dialog.
                startTimers()
            }
        }
    }

    /**
     * Only onAdClosed and onAdShowFailed unregister this listener, so load and reward callbacks
     * keep arriving while a dialog waits for an ad.
     */
    override val adListener: AdRewardListener = object : AdRewardListener {
        override fun onAdClosed() {
            adsService.removeRewardListener(this)
        }

        override fun onAdUnavailable() {
            lifecycleScope.launch {
                rewardedAdLoadFailed()
            }
        }

        override fun onAdAvailable() {
            lifecycleScope.launch {
                rewardedAdLoadSuccess()
            }
        }

        override fun onAdRewarded() {
            // The counter is increased at once, apart from the coroutine launched next.
            preferences.timesAdsViewed++
            lifecycleScope.launch {
                rewardedAdRewarded()
            }
        }

        override fun onAdShowFailed() {
            adsService.removeRewardListener(this)
            lifecycleScope.launch {
                rewardedAdShowFailed()
            }
        }
    }

    override val timerView: ScorePanelView
        get() {
            return binding.turnProgress
        }

    override val manipulator: ChipManipulatorView
        get() {
            return binding.manipulator
        }

    override val gameTimerView: GameTimerView2
        get() {
            return binding.toolbarLayout.gameTimer
        }

    private val gameTimeInSeconds: Int
        get() = getRemainingGameTime()

    private fun rewardedAdLoadFailed() {
        // Does nothing while the end-game dialog is not shown; otherwise hides the rewarded-ad
        // buttons.
        getEndGameDialog()?.setRewardedAdButtonsVisible(false)
    }

    private fun rewardedAdLoadSuccess() {
        // Does nothing while the end-game dialog is not shown; otherwise shows the rewarded-ad
        // buttons.
        getEndGameDialog()?.setRewardedAdButtonsVisible(true)
    }

    private suspend fun rewardedAdRewarded() {
        // Keeps the nextPuzzle that is already loaded and takes the current subscription value, or
        // false if there is none. Only an AVAILABLE result changes the open dialog, turning it
        // into the next-puzzle layout.
        updateNextPuzzleState(nextPuzzle, puzzleViewModel.subscriptionState.value ?: false)
    }

    private fun rewardedAdShowFailed() {
        // Hides the same buttons as a load failure; skipped while the end-game dialog is not
        // shown.
        getEndGameDialog()?.setRewardedAdButtonsVisible(false)
    }

    private suspend fun showManipulator() {
        binding.manipulator.placeManipulator(ManipulatorPlace.CENTER)
    }

    private suspend fun showZendeDexDialog(response: GameResponse) {
        // Achievements are checked against this puzzle and response; the method returns without a
        // dialog when no skin is unlocked.
        val summary = achievementsService.checkPuzzleGameAchievements(puzzle, response)
        val skinId = zendeDexRepository.unlockByAchievements(summary).firstOrNull() ?: return
        // Show chip skin dialog for the first skin
        val skinDialog = ZendeDexDialog.newInstance(skinId)
        skinDialog.showSafe(childFragmentManager, "ZendeDexDialog", this)
    }

    private val analyticsParams: Map<String, String>
        get() {
            // Rebuilt on each read. Chips left falls back to 0 when remainingSteps has no value.
            val params = mutableMapOf(
                    "Puzzle Id" to puzzle.id.toString(),
                    "Game Result Time" to Event.formatGameResultTime(gameTimeInSeconds),
                    "Chips Left" to (gameViewModel.remainingSteps.value ?: 0).toString()
            )

            // The two rotation counters are reported only when the playground allows ROTATE.
            if (playgroundConfig.gameModes.contains(GameMode.ROTATE)) {
                params["Rotate by Swipe"] = Event.formatRotateCount(startCount)
                params["Rotate by Button"] = Event.formatRotateCount(moveCount)
            }

            return params
        }

    override fun onGameConfigReady(gameConfig: GameConfig) {
        // Logs the level start before the view model starts, with the puzzle's maxStepsNumber as
        // the step limit and its chips as the preset board.
        trackLevelStart()
        gameViewModel.startWithPresetChips(gameConfig, puzzle.maxStepsNumber, puzzle.chips)
    }

    private fun trackLevelStart() {
        // Sends the same puzzle number twice: puzzle 12 gives level 12L and level_name "12".
        analytics.trackEvent(
                Event.Firebase.LEVEL_START,
                mapOf(
                        "level" to puzzle.number.toLong(),
                        "level_name" to puzzle.number.toString()
                )
        )
    }

    private fun trackLevelUp() {
        analytics.trackEvent(
                Event.Firebase.LEVEL_UP,
                mapOf(
                        "level" to puzzle.number.toLong(),
                        "level_name" to puzzle.number.toString()
                )
        )

        analytics.trackEvent(Event.Facebook.ACHIEVED_LEVEL)
    }

    private fun trackLevelEnd(success: Boolean) {
        // Success is sent as a number, 1L for a win and 0L otherwise.
        analytics.trackEvent(
                Event.Firebase.LEVEL_END,
                mapOf(
                        "level" to puzzle.number.toLong(),
                        "level_name" to puzzle.number.toString(),
                        "success" to if (success) 1L else 0L
                )
        )
    }

    private fun trackSolved() {
        analytics.trackEvent(Event.PuzzleGame.SOLVED, Event.screenParams(Screen.PUZZLE_GAME) + analyticsParams)
    }

    private fun trackNotSolved() {
        analytics.trackEvent(Event.PuzzleGame.NOT_SOLVED, Event.screenParams(Screen.PUZZLE_GAME) + analyticsParams)
    }

    private fun trackAllSolved() {
        analytics.trackEvent(
                Event.PuzzleGame.ALL_SOLVED,
                Event.screenParams(Screen.PUZZLE_GAME) + mapOf("Puzzle Id" to puzzle.id.toString())
        )
    }

    private fun trackRestart() {
        analytics.trackEvent(
                Event.PuzzleGame.RESTART_CLICK,
                Event.screenParams(Screen.PUZZLE_GAME) + mapOf("Puzzle Id" to puzzle.id.toString())
        )
    }

    private fun trackExit() {
        analytics.trackEvent(Event.PuzzleGame.EXIT, Event.screenParams(Screen.PUZZLE_GAME) + analyticsParams)
    }

    private fun trackStatsClickLose() {
        analytics.trackEvent(Event.PuzzleGameLose.STATS_CLICK, Event.screenParams(Screen.PUZZLE_GAME_LOSE))
    }

    private fun trackRestartClickLose() {
        analytics.trackEvent(
                Event.PuzzleGameLose.RESTART_CLICK,
                Event.screenParams(Screen.PUZZLE_GAME_LOSE) + mapOf("Puzzle Id" to puzzle.id.toString())
        )
    }

    private fun trackPuzzlesListClickLose() {
        analytics.trackEvent(Event.PuzzleGameLose.PUZZLES_LIST_CLICK, Event.screenParams(Screen.PUZZLE_GAME_LOSE))
    }

    private fun trackRewardedVideoClick() {
        analytics.trackEvent(
                Event.PuzzleGameWin.SHOW_REWARDED_VIDEO_CLICK,
                Event.screenParams(Screen.PUZZLE_GAME_WIN) + mapOf(
                        "Control" to Control.ADD_PUZZLE.key
                )
        )
    }

    private fun trackStatsClickWin() {
        analytics.trackEvent(Event.PuzzleGameWin.STATS_CLICK, Event.screenParams(Screen.PUZZLE_GAME_WIN))
    }

    private fun trackPuzzlesListClickWin() {
        analytics.trackEvent(Event.PuzzleGameWin.PUZZLES_LIST_CLICK, Event.screenParams(Screen.PUZZLE_GAME_WIN))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_restart -> {
                // The timers are stopped on every tap, but a dialog is created only when none
                // tagged "ConfirmDialog" exists, so repeated taps do not stack dialogs.
                stopTimers()

                if (childFragmentManager.findFragmentByTag("ConfirmDialog") == null) {
                    val dialog = ConfirmDialogFragment.newInstance(getString(R.string.dialog_game_restart_title))
                    dialog.setListener(confirmDialogListener)
                    dialog.showSafe(childFragmentManager, "ConfirmDialog", this)
                }
            }
            android.R.id.home -> {
                showExitConfirm()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        // Both handled items return true; every other item goes to the base class.
        return true
    }

    override fun onExitClicked() {
        // Any status other than WIN, including NONE, is logged as the lose-screen click.
        if (gameViewModel.getPlayerGameStatus("1") == PlayerGameStatus.WIN) {
            trackPuzzlesListClickWin()
        } else {
            trackPuzzlesListClickLose()
        }

        super.onExitClicked()
    }

    /**
     * The parameter shadows the puzzle field. Only AVAILABLE changes an open dialog: it becomes a
     * next-puzzle dialog with the solved description and every other button hidden. Other states
     * leave an open dialog as it is.
     */
    private suspend fun updateNextPuzzleState(puzzle: Puzzle?, success: Boolean) {
        nextPuzzleState = puzzleViewModel.getNextPuzzleState(puzzle, success)

        if (nextPuzzleState == NextPuzzleState.AVAILABLE) {
            getEndGameDialog()?.let { dialog ->
                dialog.setNextPuzzleButton(R.string.dialog_next, remoteConfig.getLong(RemoteConfigDefaults.PuzzlesDefaults.timeNextPuzzle))
                dialog.setDescription(dialog.getString(R.string.dialog_game_puzzle_solved_description))

                dialog.hideExitButton()
                dialog.hideStatisticsButton()
                dialog.hideRestartButton()
                dialog.hideRewardedAdButtons()
                dialog.hidePurchaseButtons()
            }
        }
    }

    override fun onNextPuzzleClicked() {
        startNextPuzzle()
    }

    override fun onColumnClick(column: Int) {
        // Column 4 reopens the end-game dialog for the current response.
        if (column == 4) {
            showEndGameDialog(gameViewModel.getCurrentResponse(), nextPuzzleState)
        } else {
            super.onColumnClick(column)
        }
    }

    private fun showEndGameDialog(response: GameResponse, nextPuzzleState: NextPuzzleState) {
        // The title accepts only WIN or LOSS and throws for any other status, so this must run
        // after the game has ended.
        val playerGameStatus = gameViewModel.getPlayerGameStatus("1")
        val status = response.status

        val dialogBuilder = EndGameDialog.Builder()

        val title = when (playerGameStatus) {
            PlayerGameStatus.WIN -> getString(R.string.dialog_game_puzzle_solved_title)
            PlayerGameStatus.LOSS -> getString(R.string.dialog_game_puzzle_loss_title)

            else -> throw Exception("This game status not supported")
        }

        dialogBuilder.setTitle(title)

        // Running out of steps decides the description before win or loss does, so that case
        // always shows the out-of-chips text.
        if (status == GameStatus.STEPS_ENDED) {
            dialogBuilder.setDescription(getString(R.string.dialog_game_puzzle_out_of_chips_description))
        } else {
            if (playerGameStatus == PlayerGameStatus.WIN) {
                when (nextPuzzleState) {
                    NextPuzzleState.AVAILABLE -> dialogBuilder.setDescription(getString(R.string.dialog_game_puzzle_solved_description))
                    NextPuzzleState.NOT_AVAILABLE, NextPuzzleState.NOT_EXIST -> dialogBuilder.setDescription(
                            getString(
                                    R.string.dialog_game_puzzle_ended_description
                            )
                    )
                    NextPuzzleState.NOT_SUBSCRIBED -> dialogBuilder.setDescription(getString(R.string.dialog_game_puzzle_ended_subscription_description))
                }
            } else if (playerGameStatus == PlayerGameStatus.LOSS) {
                dialogBuilder.setDescription(getString(R.string.dialog_game_puzzle_loss_description))
            } else {
                throw Exception("This game status not supported")
            }
        }

        // A win with AVAILABLE gets only the next button. Every other case gets exit and
        // statistics, for example a win with NOT_SUBSCRIBED, which also gets the rewarded-ad and
        // subscribe buttons but no restart.
        if (playerGameStatus == PlayerGameStatus.WIN && nextPuzzleState == NextPuzzleState.AVAILABLE) {
            dialogBuilder.setNextPuzzleButton(R.string.dialog_next, remoteConfig.getLong(RemoteConfigDefaults.PuzzlesDefaults.timeNextPuzzle))
        } else {
            dialogBuilder.setExitButton(getString(R.string.dialog_exit), R.drawable.ic_dark_button_main_menu)
            dialogBuilder.setStatisticsButton(getString(R.string.dialog_statistics), R.drawable.ic_dark_button_statistics_big)
        }

        if (playerGameStatus != PlayerGameStatus.WIN) {
            dialogBuilder.setRestartButton(getString(R.string.dialog_restart), R.drawable.ic_dark_button_restart_big)
        }

        if (playerGameStatus == PlayerGameStatus.WIN) {
            // NOT_EXIST gets no rewarded ad, because there is no puzzle for the ad to unlock.
            if (nextPuzzleState == NextPuzzleState.NOT_AVAILABLE || nextPuzzleState == NextPuzzleState.NOT_SUBSCRIBED) {
                // The rewarded video is set up only when its button will be shown; load results
                // come back through adListener and toggle the buttons.
                adsService.initRewardedVideo(requireActivity())
                adsService.refresh()

                dialogBuilder.setRewardedAdButton(getString(R.string.dialog_rewarded_ads_plus_puzzle), getString(R.string.dialog_game_rewarded_ad_plus_puzzle_description))
            }
        }

        if (playerGameStatus == PlayerGameStatus.WIN && nextPuzzleState == NextPuzzleState.NOT_SUBSCRIBED) {
            dialogBuilder.setSubscribeButton(getString(R.string.dialog_subscribe))
        }

        val endGameDialog = dialogBuilder.build()
        endGameDialog.showSafe(childFragmentManager, "EndGameDialog", this)
    }

    override fun onTurnTimingChanged(timePerTurnInSeconds: Int) {
        // The turn progress maximum is expressed in seconds.
        binding.turnProgress.maxProcess = timePerTurnInSeconds
    }

    override fun setBusy(busy: Boolean) {
        // The rotate buttons are disabled while busy, so no rotation starts during a pending move.
        binding.bottomButtons.rotateLeftButton.isEnabled = !busy
        binding.bottomButtons.rotateRightButton.isEnabled = !busy

        super.setBusy(busy)
    }

    override fun onPurchaseClicked() {
        // CONNECTED shows the subscription dialog and NEED_LOGIN starts login; any other state,
        // including a null value, shows the no-internet toast.
        when (billingViewModel.connectionState.value) {
            ConnectionState.CONNECTED -> {
                val fragmentManager = childFragmentManager
                PremiumSubscriptionDialog().showSafe(fragmentManager, "PremiumSubscription", this)
            }
            ConnectionState.NEED_LOGIN -> billingViewModel.login(requireActivity())
            else -> Toast.makeText(requireContext(), R.string.billing_no_internet, Toast.LENGTH_LONG).show()
        }
    }

    private fun startNextPuzzle() {
        // Does nothing until the next puzzle has loaded and is available. The action pops this
        // screen, so the back stack does not grow per puzzle; force lets it reach this same
        // destination.
        if (nextPuzzleState == NextPuzzleState.AVAILABLE) {
            nextPuzzle?.let { next ->
                lifecycleScope.launch {
                    // The next puzzle brings its own playground config, while the current players
                    // are kept and material configs stay null.
                    val args = createArgs(next, next.playgroundConfig, playersConfigs)
                    navController.navigateSafe(R.id.action_next_puzzle_game, args, force = true)
                }
            }
        }
    }

    /**
     * Counts only wins by a LOCAL player while rate-us is not completed. With a remote value of 3,
     * the first two wins store 1 and 2. The third computes 3, resets the stored values to 0 and
     * returns true.
     */
    private fun advanceIfWon(gameResponse: GameResponse): Boolean {
        // A missing result or winnerId counts as no win and leaves the stored counter unchanged.
        val winnerId = gameResponse.result?.winnerId
        val hasWon = winnerId != null && getPlayerConfig(winnerId).playerType == PlayerType.LOCAL

        if (!preferences.isRateUsCompleted && hasWon) {
            val level = preferences.rateUsPuzzleGameNumber + 1

            // The check uses >=, so a remote value lowered below the stored count fires on the
            // next win: stored 4 with a remote value of 3 gives level 5, which returns true.
            if (level >= remoteConfig.getLong(RemoteConfigDefaults.RateUsDefaults.rateUsFrequencyPuzzle)) {
                preferences.setRateUsPuzzleGameNumber(0)
                // The classic-game counter is reset as well, so both modes start counting again
                // after a prompt.
                preferences.setRateUsClassicGameNumber(0)

                return true
            }

            preferences.setRateUsPuzzleGameNumber(level)
        }

        return false
    }

    private fun showGameResult(gameResponse: GameResponse) {
        // Running out of steps is checked first, then a winner of "1" means solved; any other
        // winner, or none, shows the loss text.
        val text = if (gameResponse.status == GameStatus.STEPS_ENDED) {
            getString(R.string.game_result_loss_by_chips)
        } else {
            if (gameResponse.result?.winnerId == "1") {
                getString(R.string.game_result_puzzle_solved)
            } else {
                getString(R.string.game_result_loss)
            }
        }

        binding.infoBoard.setText(text)
    }

    private fun showPuzzleNumber() {
        // Called only on a fresh start, not when the view is restored from saved state.
        OnboardingHints.showOnboardingHint(puzzle.number, requireContext(), navController)
    }

    override fun onGameSetupComplete() {
        binding.manipulator.soundManager = soundManager
    }

    override fun onGameTimerUpdate(timeInSeconds: Int) {
        binding.toolbarLayout.gameTimer.updateTime(timeInSeconds)
    }

    override fun onGameSetup(playgroundConfig: PlaygroundConfig, playersConfigs: List<PlayerConfig>) {
        // The rotate buttons are hidden only when ROTATE is absent; otherwise they stay as
        // inflated.
        if (!playgroundConfig.gameModes.contains(GameMode.ROTATE)) {
            binding.bottomButtons.rotateLeftButton.visibility = View.GONE
            binding.bottomButtons.rotateRightButton.visibility = View.GONE
        }
    }

    override fun onStatisticsClicked() {
        // Chooses the win or lose analytics event before the base class handles the click.
        if (gameViewModel.getPlayerGameStatus("1") == PlayerGameStatus.WIN) {
            trackStatsClickWin()
        } else {
            trackStatsClickLose()
        }

        super.onStatisticsClicked()
    }

    override fun onRewardedAdClicked() {
        // Logged before the base class starts the rewarded ad flow.
        trackRewardedVideoClick()

        super.onRewardedAdClicked()
    }

    override fun onRestartClicked() {
        // Restart from the end-game dialog is only offered on a non-win, so it is logged as the
        // lose-screen event.
        trackRestartClickLose()

        super.onRestartClicked()
    }

    override fun createGameModel(): GameController {
        // The same step-limited view model serves as the GameController, so the base class and
        // this fragment share one game state.
        return gameViewModel
    }

    override fun exitGame() {
        // Only a game still in progress records an exit, stored with status NONE so it counts as
        // neither a win nor a loss.
        if (isGameActive) {
            lifecycleScope.launch {
                trackExit()

                statisticsRepository.addStatistics(
                        StatisticsRecord(PlayerGameStatus.NONE, gameTimeInSeconds.toLong(), GameType.PUZZLE, LocalDateTime.now(), puzzle.id)
                )
            }
        }

        super.exitGame()
    }

    /**
     * A restart re-enters this same destination with the same puzzle. The action pops the current
     * entry so the game state starts fresh, and force lets it reach this same destination.
     */
    override fun onRestartGame() {
        // Reuses the current playground and player configs, so a restart replays the puzzle with
        // identical settings.
        val args = createArgs(puzzle, playgroundConfig, playersConfigs)
        navController.navigateSafe(R.id.action_next_puzzle_game, args, force = true)
    }

    override fun startTurn(playerId: String) {
        super.startTurn(playerId)

        val text = if (playerId == "0") {
            getString(R.string.game_puzzle_ai_info)
        } else {
            // Throws when remainingSteps has no value, so the view model must publish it before
            // the player's first turn.
            val number = gameViewModel.remainingSteps.value ?: throw Exception("You can't play puzzles without steps left")
            getString(R.string.game_puzzle_player_info, number.toString())
        }

        binding.infoBoard.setText(text)
    }

    override fun endGame(gameResponse: GameResponse) {
        // Within the coroutine, statistics are stored before they are read back, so the win count
        // seen below includes this game.
        super.endGame(gameResponse)

        lifecycleScope.launch {
            showGameResult(gameResponse)

            // Read once and reused for the level end event, the statistics record and the solved
            // branch.
            val status = gameViewModel.getPlayerGameStatus("1")

            trackLevelEnd(status == PlayerGameStatus.WIN)

            statisticsRepository.addStatistics(
                    StatisticsRecord(status, gameTimeInSeconds.toLong(), GameType.PUZZLE, LocalDateTime.now(), puzzle.id)
            )

            if (status != PlayerGameStatus.WIN) {
                trackNotSolved()
            } else {
                trackSolved()

                puzzleViewModel.markPuzzleCompleted(puzzle.id)

                // A missing next puzzle records all-solved; otherwise the first win of this puzzle
                // is a level-up.
                val next = nextPuzzle
                if (next == null) {
                    trackAllSolved()
                } else {
                    val stats = statisticsRepository.getPuzzleStatistics(puzzle.id)
                    // The first win of this puzzle reads back as 1 because the record above is
                    // already saved; later wins skip the level-up.
                    if (stats.wins == 1) {
                        trackLevelUp()
                    }
                }
            }

            // This child coroutine is not awaited, so the dialog below does not wait for it.
            launch {
                showZendeDexDialog(gameResponse)
            }

            // When the win counter rolls over, the rate-us prompt is shown in place of the
            // end-game dialog.
            if (advanceIfWon(gameResponse)) {
                showRateUsDialog(Screen.PUZZLE_GAME)
            } else {
                showEndGameDialog(gameResponse, nextPuzzleState)
            }
        }
    }

    override fun handleNextTurn(stepResponse: StepResponse) {
        super.handleNextTurn(stepResponse)

        val response = gameViewModel.getCurrentResponse()
        // The game ends when the status is no longer ACTIVE or when no player is next, even while
        // the status is still ACTIVE.
        if (response.status != GameStatus.ACTIVE || stepResponse.nextPlayerId == null) {
            endGame(response)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws if the arguments lack a Puzzle, so every navigation here must pass a Bundle from
        // createArgs.
        puzzle = arguments?.getSerializable("PUZZLE") as Puzzle

        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Set on every creation, restarts and next puzzles included, with today's date in ISO
        // form.
        analytics.setUserProperties(
                mapOf("First Start Puzzle" to LocalDate.now().format(DateTimeFormatter.ISO_DATE))
        )

        // Observed with the fragment as owner, so emissions follow the fragment's lifecycle rather
        // than the view's.
        puzzleViewModel.subscriptionState.observe(this, nextPuzzleStateObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbarLayout.toolbar)

        // After recreation, a restored confirm dialog gets the listener attached again; otherwise
        // the first start shows the onboarding hint.
        if (savedInstanceState != null) {
            val fragment = childFragmentManager.findFragmentByTag("ConfirmDialog")

            if (fragment is ConfirmDialogFragment) {
                fragment.setListener(confirmDialogListener)
            }
        } else {
            showPuzzleNumber()
        }

        // The view model outlives view recreation, so the info board shows the remaining steps
        // while active and the final result otherwise.
        val response = gameViewModel.getCurrentResponse()
        if (response.status == GameStatus.ACTIVE) {
            binding.infoBoard.setText(getString(R.string.game_puzzle_player_info, gameViewModel.remainingSteps.value.toString()))
        } else {
            showGameResult(response)
        }

        // Waits until the manipulator has been laid out
        binding.manipulator.doOnLayout {
            lifecycleScope.launch {
                showManipulator()
            }
        }

        // Left rotation calls onMoveStarted with true and right with false.
        binding.bottomButtons.rotateLeftButton.setOnClickListener(::onRotateLeftClick)
        binding.bottomButtons.rotateRightButton.setOnClickListener(::onRotateRightClick)

        // Started after the listeners and views are wired, so the first turn finds them ready.
        startGame()
    }

    private fun onRotateLeftClick(view: View) {
        onMoveStarted(true)
    }

    private fun onRotateRightClick(view: View) {
        onMoveStarted(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.puzzle_game_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PuzzleGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no views once its view is gone; binding fails if used
        // after this.
        _binding = null
    }

    companion object {
        /**
         * The keys must match what onCreate and the base class read. Players are copied into an
         * ArrayList because the Bundle call needs one, and a missing material map is stored as
         * null.
         */
        fun createArgs(puzzle: Puzzle, playgroundConfig: PlaygroundConfig, playersConfigs: List<PlayerConfig>,
                       materialConfigs: HashMap<Material, Int>? = null): Bundle {
            val result = Bundle()
            result.putParcelable("PLAYGROUND_CONFIG", playgroundConfig)
            result.putParcelableArrayList("PLAYERS", ArrayList(playersConfigs))
            result.putSerializable("MATERIAL_CONFIGS", materialConfigs)
            result.putSerializable("PUZZLE", puzzle)

            return result
        }
    }
}

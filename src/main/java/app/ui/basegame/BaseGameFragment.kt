/*
 * Runs one game screen: it reads the board and player settings from the fragment arguments, builds
 * the game controller through the subclass's createGameModel, and hosts a child PlaygroundFragment
 * that draws the board. Each turn goes through startTurn, which unlocks the board for a local
 * player, runs the AI on a background dispatcher for a computer player, or waits for a remote
 * player. makeStep and skipTurn ask the controller for a StepResponse, animate it, unblock input
 * for a local next player, then start the next turn while the game is active. A turn countdown and
 * a game countdown run beside this, stopped on pause and dialogs, and saved with the fragment
 * state. onCreate must fill the configs, the controller and the timings before onViewCreated calls
 * setupGame, and the child board must exist before playgroundView is read.
 */
package app.ui.basegame

import app.ads.AdListener
import app.ads.AdRewardListener
import ai.AiAlgorithm
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import billing.BillingViewModel
import com.seldezo.mono4.Mono4Application
import com.seldezo.mono4.R
import com.seldezo.mono4.ads.InterstitialType
import com.seldezo.mono4.algorithm.ai.models.AIResponse
import com.seldezo.mono4.algorithm.game.enums.ActionType
import com.seldezo.mono4.algorithm.game.enums.ChangeType
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.FinishReason
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.algorithm.game.models.GameResult
import com.seldezo.mono4.algorithm.game.models.Step
import com.seldezo.mono4.algorithm.game.models.StepResponse
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.interfaces.IAchievementsService
import com.seldezo.mono4.core.interfaces.IAdsService
import com.seldezo.mono4.core.interfaces.IAuthService
import com.seldezo.mono4.core.interfaces.IMusicManager
import com.seldezo.mono4.core.interfaces.IPreferences
import com.seldezo.mono4.core.interfaces.IRateUsService
import com.seldezo.mono4.core.interfaces.IRemoteConfig
import com.seldezo.mono4.core.interfaces.ISoundManager
import com.seldezo.mono4.core.models.GameConfig
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.core.models.Preset
import com.seldezo.mono4.database.local.interfaces.IZendeDexRepository
import com.seldezo.mono4.database.local.interfaces.IStatisticsRepository
import com.seldezo.mono4.remoteConfig.models.ScoreConfig
import com.seldezo.mono4.sound.Music
import com.seldezo.mono4.sound.Sound
import com.seldezo.mono4.ui.base.enums.ManipulatorPlace
import com.seldezo.mono4.ui.base.enums.Screen
import com.seldezo.mono4.ui.base.fragments.EndGameDialog
import app.game.view.BoardListener
import app.game.view.ChipManipulatorView
import app.game.view.ColumnClickListener
import app.game.view.CountdownListener
import app.game.view.GameController
import app.game.view.GameTimerView2
import com.seldezo.mono4.ui.base.interfaces.IPlaygroundView
import com.seldezo.mono4.core.interfaces.play
import app.game.view.PlaygroundView
import app.game.view.RotationView
import app.game.view.ScorePanelView
import app.game.view.Stopwatch
import com.seldezo.mono4.ui.base.models.PlaygroundMeasurements
import com.seldezo.mono4.ui.base.models.PlaygroundStyle
import com.seldezo.mono4.ui.base.models.Timing
import app.config.RemoteConfigDefaults as RemoteConfigKeys
import bitmap.SolidBitmapFactory as GridBitmapProducer
import app.animation.getCompatColor as getColorCompat
import app.animation.hasSingleLocalPlayer as isSinglePlayerGame
import app.animation.showSafe
import app.animation.toZendeDexId as toChipSkinId
import app.playground.ConfirmDialogFragment
import app.playground.PlaygroundFragment
import game.GameModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import game.playground.PlayerMapper
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import premiumsubscription.PremiumSubscriptionDialog
import app.presenters.TimerPresenter

/**
 * Most board, rotation, end-dialog and column callbacks are routed to open hooks whose body is
 * empty or simple, so a subclass overrides only what its game mode needs.
 */
abstract class BaseGameFragment : Fragment(), PlaygroundView, RotationView, BoardListener, EndGameDialog.Listener, ColumnClickListener, DIAware {

    /**
     * lazy delays the navigation host lookup until first use in exitGame, by which time the
     * fragment is attached.
     */
    protected val navController: NavController by lazy { findNavController() }

    /**
     * Every by instance() field below is resolved from this container when it is first read, not
     * when the fragment is built.
     */
    override val di by closestDI()

    protected val adsService: IAdsService by instance()
    protected val statisticsRepository: IStatisticsRepository by instance()
    protected val zendeDexRepository: IZendeDexRepository by instance()
    /**
     * The binding is given this fragment and a list holding only Sound.TIMER_TIK.
     */
    protected val soundManager: ISoundManager by instance(
        arg = Mono4Application.SoundManagerParams(
            this,
            listOf(Sound.TIMER_TIK)
        )
    )
    protected val remoteConfig: IRemoteConfig by instance()
    private val auth: IAuthService by instance()
    protected val preferences: IPreferences by instance()
    protected val achievementsService: IAchievementsService by instance()
    private val rateUsService: IRateUsService by instance()
    /**
     * Shared with the host activity; its connectionState decides in showAdOrPremium whether the
     * premium offer can be shown.
     */
    protected val billingViewModel: BillingViewModel by activityViewModels()

    /**
     * applyThemeStyle fills its grid, border and stroke colours from the theme during onCreate.
     */
    private val playgroundStyle: PlaygroundStyle = PlaygroundStyle.DEFAULT

    /**
     * setLocked writes all three flags, while setBusy and setInputBlocked each write one; each
     * also passes the value to playgroundView, and isBusy reads the playground, not these fields.
     */
    private var locked: Boolean = false
    private var busy: Boolean = false
    private var inputBlocked: Boolean = false

    /**
     * Both are set from the arguments in onCreate; without arguments they stay unset and the first
     * read, later in onCreate, throws UninitializedPropertyAccessException.
     */
    protected lateinit var playgroundConfig: PlaygroundConfig
    protected lateinit var playersConfigs: List<PlayerConfig>

    /**
     * Null until startGame builds them, so every start or stop before that is skipped through the
     * safe call.
     */
    private var turnTimer: Stopwatch? = null
    private var gameTimer: Stopwatch? = null
    /**
     * Restored from the saved state on recreation, otherwise built from the config's seconds in
     * onCreate; onSaveInstanceState writes both back.
     */
    private lateinit var turnTiming: Timing
    private lateinit var gameTiming: Timing

    /**
     * Incremented in onMoveStarted; startCount is incremented in clearPlayground.
     */
    protected var moveCount: Int = 0
        private set
    protected var startCount: Int = 0
        private set

    /**
     * Set once in onCreate from createGameModel; every turn query, step, skip and finish goes
     * through it.
     */
    private lateinit var gameModel: GameController
    /**
     * Carried across recreation through the saved-state bundle.
     */
    private var isStartDialogShown: Boolean = false

    /**
     * Null when the arguments hold no preset or hold a Parcelable that is not a Preset.
     */
    protected var preset: Preset? = null
        private set

    /**
     * When a subclass supplies one, it is registered in onViewCreated and removed in
     * onDestroyView.
     */
    open val adListener: AdRewardListener? = null

    /**
     * Read once on first use; its chip value is put into every Step built by makeTurn and
     * aiMakeTurn.
     */
    protected val scoreConfig: ScoreConfig by lazy { remoteConfig.getValue(RemoteConfigKeys.GameplayDefaults.scoreConfig) }
    protected val timeout: Long by lazy { remoteConfig.getLong(RemoteConfigKeys.GameplayDefaults.timeShowCountdown) }
    /**
     * Read once; onCreate uses it to preload an interstitial and showAdOrPremium to choose between
     * ad, premium offer or neither.
     */
    private val interstitialType: InterstitialType by lazy { adsService.getInterstitialType() }

    // Callbacks of the exit confirmation dialog.
    private val confirmListener = object : ConfirmDialogFragment.ConfirmListener {
        // Restarts the timers that showExitConfirm stopped before showing the dialog.
        override fun onCancel() {
            startTimers()
        }

        override fun onConfirm() {
            lifecycleScope.launch {
                exitGame()
            }
        }
    }

    /**
     * The null result of the tag lookup cannot be cast to the non-null type, so reading this
     * before addPlaygroundFragment has run throws.
     */
    open val playgroundView: IPlaygroundView
        get() = childFragmentManager.findFragmentByTag(PLAYGROUND_FRAGMENT_TAG) as IPlaygroundView

    /**
     * timerView, manipulator and gameTimerView default to null, and every use below goes through a
     * safe call, so a screen without these views simply skips them.
     */
    open val timerView: ScorePanelView?
        get() = getTurnProgressView()

    open val manipulator: ChipManipulatorView?
        get() = null

    open val gameTimerView: GameTimerView2?
        get() = getGameTimer()

    open fun getTurnProgressView(): ScorePanelView? = null

    open fun getGameTimer(): GameTimerView2? = null

    /**
     * Called once in onCreate after the configs are read, so the implementation may use
     * playgroundConfig and playersConfigs.
     */
    abstract fun createGameModel(): GameModel

    /**
     * The Long tick value is cut to Int before it reaches the view.
     */
    private fun onGameTimerTick(time: Long) {
        gameTimerView?.updateTime(time.toInt())
    }

    private fun onTurnTimerFinished() {
        playerSkipTurn()
    }

    /**
     * Win music plays only when a winner exists and is a local player; a null result, a null
     * winnerId or a computer or remote winner all give Music.LOSS.
     */
    private fun playResultMusic(gameResponse: GameResponse) {
        val activity = requireActivity()
        val musicManager: IMusicManager by instance(arg = activity)
        val result: GameResult? = gameResponse.result
        val winnerId = result?.winnerId
        val music = if ((winnerId?.let { getPlayerConfig(it).playerType }) == PlayerType.LOCAL) Music.WIN else Music.LOSS
        musicManager.play(music)
    }

    /**
     * After recreation the child fragment manager brings back the board under the same tag, so the
     * check keeps a second board from being added.
     */
    private fun addPlaygroundFragment(playgroundConfig: PlaygroundConfig, playersConfigs: List<PlayerConfig>) {
        val fragment = childFragmentManager.findFragmentByTag(PLAYGROUND_FRAGMENT_TAG)
        if ((fragment as? IPlaygroundView) == null) {
            val playgroundFragment = PlaygroundFragment.newInstance(playgroundConfig, playersConfigs)
            childFragmentManager.commit {
                add(R.id.layout_playground_fragment, playgroundFragment, PLAYGROUND_FRAGMENT_TAG)
            }
            // Run at once, so playgroundView finds the board before the first turn starts.
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * When the theme lacks an attribute, the background falls back to white and the stroke to
     * black; the background colour goes to the grid, border and corners, the stroke colour to the
     * holes and outline.
     */
    private fun applyThemeStyle() {
        val backgroundColorTypedValue = TypedValue()
        val backgroundColor: Int =
            if (requireActivity().theme.resolveAttribute(R.attr.playgroundBackgroundColor, backgroundColorTypedValue, true)) {
                backgroundColorTypedValue.data
            } else {
                Color.WHITE
            }

        val strokeColorTypedValue = TypedValue()
        val strokeColor: Int =
            if (requireActivity().theme.resolveAttribute(R.attr.playgroundStrokeColor, strokeColorTypedValue, true)) {
                strokeColorTypedValue.data
            } else {
                Color.BLACK
            }

        playgroundStyle.gridBitmapProducer = GridBitmapProducer(backgroundColor)
        playgroundStyle.borderColor = backgroundColor
        playgroundStyle.borderCornerColor = backgroundColor
        playgroundStyle.holeStrokeColor = strokeColor
        playgroundStyle.playgroundStrokeColor = strokeColor
    }

    /**
     * Each final callback removes the listener so it acts once, and all three of them go on with
     * onEndGameAction, so the end-game action runs whether the ad was shown or failed; onAdReady
     * only refreshes and does not go on.
     */
    private fun showInterstitialThen(requestCode: Int) {
        val listener = object : AdListener {

            override fun onAdClosed() {
                adsService.removeListener(this)
                adsService.resumeAds()
                this@BaseGameFragment.lifecycleScope.launch {
                    onEndGameAction(requestCode)
                }
            }

            override fun onAdShowFailed(message: String?) {
                adsService.removeListener(this)
                this@BaseGameFragment.lifecycleScope.launch {
                    onEndGameAction(requestCode)
                }
            }

            override fun onAdLoadFailed(message: String?) {
                adsService.removeListener(this)
                this@BaseGameFragment.lifecycleScope.launch {
                    onEndGameAction(requestCode)
                }
            }

            override fun onAdReady() {
                adsService.refresh()
            }
        }

        adsService.addListener(listener)
        adsService.showInterstitial()
    }

    /**
     * The ad refresh runs every time, but a second dialog is not added while one is already
     * present under the tag.
     */
    private fun showPremiumSubscription(requestCode: Int) {
        adsService.refresh()
        if (childFragmentManager.findFragmentByTag(PREMIUM_SUBSCRIPTION_TAG) == null) {
            adsService.resumeAds()
            val premiumSubscriptionDialog = PremiumSubscriptionDialog.newInstance(requestCode)
            premiumSubscriptionDialog.showSafe(childFragmentManager, PREMIUM_SUBSCRIPTION_TAG, this)
        }
    }

    // The target is taken from the first chip added by the step.
    private fun getManipulatorTarget(stepResponse: StepResponse): Pair<Int, Int> {
        // first throws NoSuchElementException when the step has no ADD action or that action has
        // no ADD change.
        val action = stepResponse.actions.first { it.type == ActionType.ADD }
        val change = action.changes.first { it.type == ChangeType.ADD }
        val coordinate = change.newCoordinate
            ?: throw Exception("Incorrect stepResponse for getting manipulator target coordinates")
        // The pair is read in animateStep as the manipulator's position and the position it scales
        // toward.
        return playgroundView.findLineEnd(coordinate.row, coordinate.column, stepResponse.direction)
    }

    /**
     * Run on Dispatchers.Default from aiMakeTurn, so the search does not block the main thread.
     */
    private suspend fun computeAiResponse(algorithm: AiAlgorithm, config: PlayerConfig): AIResponse {
        return algorithm.chooseMove(config.computerLevel, config.id)
    }

    open suspend fun animateStep(stepResponse: StepResponse) {
        // Rotation and the manipulator move run one after the other. The smoke, the drop, the
        // board changes and the manipulator's return then run at once, and coroutineScope returns
        // only when all of them have finished.
        coroutineScope {
            Log.d(TAG, "Animate step")
            playgroundView.animateDirection(stepResponse.direction)
            Log.d(TAG, "Rotation animated")
            val (manipulatorPosition, targetPosition) = getManipulatorTarget(stepResponse)
            manipulator?.move(manipulatorPosition.toFloat(), true)
            Log.d(TAG, "Manipulator addMove animated")
            launch {
                // The smoke is drawn into the fragment's root view, which this cast requires to be
                // a ViewGroup.
                manipulator?.animateSmoke(view as ViewGroup)
                Log.d("BaseGameFragment", "Manipulator smoke animated")
            }
            launch {
                manipulator?.scaleManipulator(targetPosition.toFloat())
            }
            launch {
                playgroundView.showStepResponse(stepResponse)
            }
            launch {
                manipulator?.releaseChip()
                // join waits for both the hide and the move out before the next player's chip is
                // set, so the new chip never appears mid-exit.
                launch {
                    launch { manipulator?.hideChip() }
                    launch { manipulator?.moveToPlace(ManipulatorPlace.NEAR_OUT) }
                }.join()
                // A null nextPlayerId leaves the manipulator without a new chip before it returns
                // to the centre.
                stepResponse.nextPlayerId?.let { nextPlayerId ->
                    val config = getPlayerConfig(nextPlayerId)
                    manipulator?.setChip(config.color, ZendeDex.of(config.zendeDexId))
                }
                manipulator?.returnManipulator()
                manipulator?.moveToPlace(ManipulatorPlace.CENTER)
            }
        }
    }

    /**
     * The manipulator moves out, takes the next player's chip or hides it when there is none, then
     * comes back to the centre.
     */
    open suspend fun animateSkipStep(nextPlayerId: String?) {
        coroutineScope {
            manipulator?.moveTo(ManipulatorPlace.NEAR_OUT)
            nextPlayerId?.let {
                val playerConfig = getPlayerConfig(it)
                manipulator?.setChip(playerConfig.color, ZendeDex.of(playerConfig.zendeDexId))
            } ?: manipulator?.hideChip()
            manipulator?.moveTo(ManipulatorPlace.CENTER)
        }
    }

    /**
     * Only the busy lock is set here, so the playground stays locked during the skip animation;
     * input is unblocked by handleNextTurn only when the next player is local.
     */
    protected open suspend fun skipTurn(playerId: String) {
        setBusy(true)
        turnTimer?.reset()
        val stepResponse = gameModel.skipStep(playerId)
        handleNextTurn(stepResponse)
        animateSkipStep(stepResponse.nextPlayerId)
        setBusy(false)
        val nextPlayerId = stepResponse.nextPlayerId
        if (isGameActive && nextPlayerId != null) {
            startTurn(nextPlayerId)
        }
    }

    /**
     * When the step is not done, no animation runs and input stays locked, but the turn still
     * passes to nextPlayerId when it is set and the game is active; startTurn unlocks the board
     * for a local player.
     */
    protected open suspend fun makeStep(step: Step) {
        Log.d(TAG, "Make turn")
        setLocked(true)
        val stepResponse = gameModel.makeStep(step)
        if (stepResponse.status.isDone()) {
            turnTimer?.reset()
            animateStep(stepResponse)
            handleNextTurn(stepResponse)
        }
        val nextPlayerId = stepResponse.nextPlayerId
        if (isGameActive && nextPlayerId != null) {
            startTurn(nextPlayerId)
        }
        val playerConfig = playersConfigs.first { it.id == step.playerId }
        // The player's stored score is copied from the controller after the step; both first calls
        // throw when the id is not found.
        playerConfig.currentScore = gameModel.game.getPlayers().first { it.id == step.playerId }.score
    }

    /**
     * Timers stop even when the dialog is already shown; after recreation onCreate attaches
     * confirmListener again to the restored dialog.
     */
    protected fun showExitConfirm() {
        stopTimers()
        if (childFragmentManager.findFragmentByTag(CONFIRM_DIALOG_TAG) == null) {
            val title = getString(R.string.dialog_game_exit_title)
            val fragment = ConfirmDialogFragment.newInstance(title)
            fragment.setListener(confirmListener)
            fragment.showSafe(childFragmentManager, CONFIRM_DIALOG_TAG, this)
        }
    }

    /**
     * The hooks run around adding the board so a subclass can prepare views before it exists and
     * finish after it does; the two timer hooks get the full durations in milliseconds, cut to
     * Int.
     */
    fun setupGame() {
        onGameSetup(playgroundConfig, playersConfigs)
        addPlaygroundFragment(playgroundConfig, playersConfigs)
        onTurnTimingChanged(turnTiming.duration.toInt())
        onGameTimerUpdate(gameTiming.duration.toInt())
        onGameSetupComplete()
    }

    /**
     * The controller closes the game with GAME_TIME_ENDED, and the returned response drives the
     * normal end-of-game path.
     */
    open fun onGameTimeout() {
        val gameResponse = gameModel.finish(FinishReason.GAME_TIME_ENDED)
        playgroundView.clearTip()
        finishGame(gameResponse)
    }

    override fun setRotation(position: Float) = moveManipulator(position)

    /**
     * While the playground is busy, rotation moves are dropped so they do not fight the step
     * animation for the manipulator.
     */
    open fun moveManipulator(position: Float) {
        Log.d(TAG, "Move manipulator to $position")
        if (!isBusy()) {
            lifecycleScope.launch {
                manipulator?.move(position, true)
            }
        }
    }

    /**
     * Paired with onResume, which restarts the timers only when no dialog is open.
     */
    override fun onPause() {
        super.onPause()
        stopTimers()
    }

    open fun onMoveStarted(isWithUndo: Boolean) {
        moveCount++
        playgroundView.canMove(isWithUndo)
    }

    /**
     * Old timers are stopped before being replaced so two countdowns never tick at once; the turn
     * countdown ending skips the current turn, the game countdown ending finishes the game.
     */
    open fun startGame() {
        turnTimer?.stop()
        turnTimer = TimerPresenter(turnTiming, object : CountdownListener {
            override fun onTick(time: Long) {
                onTurnTimerTick(time)
            }

            override fun onTimerFinished() {
                onTurnTimerFinished()
            }
        })
        gameTimer?.stop()
        gameTimer = TimerPresenter(gameTiming, object : CountdownListener {
            override fun onTick(time: Long) {
                onGameTimerTick(time)
            }

            override fun onTimerFinished() {
                onGameTimeout()
            }
        })
        val currentPlayerId = gameModel.getCurrentPlayerId()
        if (currentPlayerId != null) {
            startTurn(currentPlayerId)
        }
    }

    open fun onTurnTimerTick(time: Long) {
        timerView?.updateTime(time.toInt())
    }

    /**
     * The playground is locked first, then the field and the hook are updated with the same value.
     */
    open fun setBusy(busy: Boolean) {
        playgroundView.setLocked(busy)
        this.busy = busy
        onBusyChanged(busy)
    }

    open fun onBusyChanged(busy: Boolean) {}

    /**
     * When the game is no longer active nothing is stopped here; endGame has already stopped both
     * timers.
     */
    open fun stopTimers() {
        if (isGameActive) {
            turnTimer?.stop()
            gameTimer?.stop()
        }
    }

    /**
     * Exiting from the end dialog goes straight to exitGame, without the confirm dialog.
     */
    override fun onExitClicked() = onSettingsClick()

    open fun onSettingsClick() {
        exitGame()
    }

    /**
     * Any open DialogFragment, such as the exit confirm or the premium offer, keeps the timers
     * paused until it handles them itself.
     */
    override fun onResume() {
        super.onResume()
        val hasDialogFragments = childFragmentManager.fragments.any { it is DialogFragment }
        if (!hasDialogFragments) {
            startTimers()
        }
    }

    override fun onColumnClick(column: Int) = onAction(column)

    /**
     * End-game codes reach onAction through onColumnClick; in this class code 1 exits, code 2
     * restarts, and any other code does nothing unless a subclass overrides onAction.
     */
    fun onEndGameAction(action: Int) = onColumnClick(action)

    fun restartGame() = onRestartGame()

    open fun onRestartGame() {}

    open fun onAction(action: Int) {
        when (action) {
            1 -> exitGame()
            2 -> restartGame()
        }
    }

    /**
     * Timing is Parcelable, so the timers' state survives recreation and onCreate reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(TURN_TIMING_KEY, turnTiming)
        outState.putParcelable(GAME_TIMING_KEY, gameTiming)
        outState.putBoolean(IS_START_DIALOG_SHOWN_KEY, isStartDialogShown)
        super.onSaveInstanceState(outState)
    }

    /**
     * The current player is read when the coroutine runs, not when the timer finished.
     */
    open fun playerSkipTurn() {
        lifecycleScope.launch {
            val currentPlayerId = gameModel.getCurrentPlayerId()
            if (currentPlayerId != null) {
                skipTurn(currentPlayerId)
            }
        }
    }

    open fun setInputBlocked(blocked: Boolean) {
        playgroundView.setInputBlocked(blocked)
        inputBlocked = blocked
    }

    /**
     * A remote player's turn countdown is not started, but the game countdown is; with no current
     * player the type is null and the turn countdown does start.
     */
    open fun startTimers() {
        if (isGameActive) {
            val currentPlayerId = gameModel.getCurrentPlayerId()
            val playerType = currentPlayerId?.let { getPlayerConfig(it).playerType }
            if (playerType != PlayerType.REMOTE) {
                turnTimer?.start()
            }
            gameTimer?.start()
        }
    }

    /**
     * With an AI skin, each computer player gets the skin matching its own level while local
     * players get skinId; remote players keep their skin. The manipulator chip is redrawn only
     * when the current player is local.
     */
    fun setZendeDex(skinId: String) {
        val isAISkin = ZendeDex.AI_SKINS.map { it.id }.contains(skinId)
        playersConfigs.forEach(fun(playerConfig: PlayerConfig) {
            playerConfig.zendeDexId = when (playerConfig.playerType) {
                PlayerType.LOCAL -> skinId
                PlayerType.COMPUTER -> if (isAISkin) playerConfig.computerLevel.toChipSkinId() else skinId
                PlayerType.REMOTE -> playerConfig.zendeDexId
            }
        })
        val currentPlayerId = gameModel.getCurrentPlayerId()
        val result = if (currentPlayerId != null) getPlayerConfig(currentPlayerId) else null
        if (result?.playerType == PlayerType.LOCAL) {
            manipulator?.setChip(result.color, ZendeDex.of(result.zendeDexId))
        }
    }

    /**
     * A game that is not active, such as one restored after it ended, still shows the current
     * player's colour on the timer view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The board, the score board and the timers are set up before any turn starts.
        setupGame()
        if (!isGameActive) {
            val currentPlayerId = gameModel.getCurrentPlayerId()
            if (currentPlayerId != null) {
                val currentPlayerConfig = getPlayerConfig(currentPlayerId)
                timerView?.setMoves(currentPlayerConfig.color)
            }
        }
        adListener?.let { adsService.addRewardListener(it) }
    }

    /**
     * The AI works on a snapshot of chips and player ids with the board settings, remote strategy
     * levels and a statistics factor; the !! throws when the controller has no snapshot. The 300
     * ms pause comes before the move is made, and the coroutine is cancelled with the view in
     * onDestroyView.
     */
    open fun aiMakeTurn(aiConfig: PlayerConfig) {
        Log.d(TAG, "AI make turn")
        lifecycleScope.launch {
            val snapshot = gameModel.getSnapshot()!!
            val chips = snapshot.chips
            val playerIds = snapshot.players.map { it.id }
            val settings = PlayerMapper.toSettings(playgroundConfig)
            val levels = remoteConfig.getStrategyLevels(RemoteConfigKeys.LocalGameDefaults.aiStrategiesProbabilities)
            val statistics = statisticsRepository.getStatFactor()
            val algorithm = AiAlgorithm(chips, playerIds, settings, levels, statistics)
            val response: AIResponse = withContext(Dispatchers.Default) {
                computeAiResponse(algorithm, aiConfig)
            }
            val step = Step(aiConfig.id, response.coordinate, response.direction, scoreConfig.chip)
            delay(300L)
            makeStep(step)
        }
    }

    open fun onGameSetup(playgroundConfig: PlaygroundConfig, playersConfigs: List<PlayerConfig>) {}

    open fun onGameTimerUpdate(duration: Int) {}

    open fun onGameSetupComplete() {}

    /**
     * Timers stop at once; the back stack is popped 50 ms later in the fragment's coroutine scope.
     */
    open fun exitGame() {
        Log.d(TAG, "Game exit")
        turnTimer?.stop()
        gameTimer?.stop()
        try {
            lifecycleScope.launch {
                delay(50)
                navController.popBackStack()
            }
        } catch (ex: IllegalStateException) {
            Log.d("Exception", ex.message ?: "")
        }
    }

    open fun finishGame(gameResponse: GameResponse) = endGame(gameResponse)

    /**
     * Timers stop before the result music plays, and setLocked(true) then locks the board, the
     * busy state and input.
     */
    open fun endGame(gameResponse: GameResponse) {
        turnTimer?.stop()
        gameTimer?.stop()
        playResultMusic(gameResponse)
        setLocked(true)
    }

    /**
     * Only input is unblocked here; the locked and busy states are left to startTurn and the
     * callers.
     */
    open fun handleNextTurn(stepResponse: StepResponse) {
        val nextPlayerId = stepResponse.nextPlayerId
        val playerType = nextPlayerId?.let { getPlayerConfig(it).playerType }
        if (playerType == PlayerType.LOCAL) {
            setInputBlocked(false)
        }
    }

    open fun onTurnTimingChanged(duration: Int) {}

    // Shows an interstitial, a premium offer when billing is available, or goes on with the action.
    fun showAdOrPremium(requestCode: Int) {
        if (interstitialType == InterstitialType.ADS && adsService.isInterstitialReady()) {
            showInterstitialThen(requestCode)
        } else if (interstitialType != InterstitialType.NONE && billingViewModel.connectionState.value == ConnectionState.CONNECTED) {
            showPremiumSubscription(requestCode)
        } else {
            onEndGameAction(requestCode)
        }
    }

    override fun onRewardedAdClicked() = onRewardedVideoClick()

    /**
     * Nothing happens when no rewarded ad is loaded.
     */
    open fun onRewardedVideoClick() {
        if (adsService.isRewardedAdReady()) {
            adsService.showRewardedAd()
        }
    }

    override fun onRestartClicked() = onRestartClick()

    open fun onRestartClick() {
        restartGame()
    }

    override fun onStatisticsClicked() = onStatisticsClick()

    open fun onStatisticsClick() {}

    override fun onNextClassicClicked() = onNextClassicClick()

    open fun onNextClassicClick() {}

    override fun onPurchaseClicked() = onBuyTipsClick()

    open fun onBuyTipsClick() {}

    override fun onNextPuzzleClicked() {}

    fun getEndGameDialog(): EndGameDialog? =
        childFragmentManager.findFragmentByTag(END_GAME_DIALOG_TAG) as? EndGameDialog

    /**
     * Request code 4 is passed to the rate-us service and, when the dialog is shown, to
     * onEndGameAction, which in this class ignores code 4.
     */
    protected fun showRateUsDialog(screen: Screen) {
        lifecycleScope.launch {
            val shown = rateUsService.showRateUs(
                requireActivity(),
                childFragmentManager,
                this@BaseGameFragment,
                screen,
                4
            )
            if (shown) {
                onEndGameAction(4)
            }
        }
    }

    /**
     * Both manipulator coordinates get the hole edge, and the current player's chip is loaded;
     * with no current player nothing changes.
     */
    override fun applyMeasurements(measurements: PlaygroundMeasurements) {
        val currentPlayerId = gameModel.getCurrentPlayerId()
        if (currentPlayerId != null) {
            val currentPlayerConfig = getPlayerConfig(currentPlayerId)
            manipulator?.setManipulatorPosition(measurements.holeEdge, measurements.holeEdge)
            manipulator?.setChip(currentPlayerConfig.color, ZendeDex.of(currentPlayerConfig.zendeDexId))
        }
    }

    override fun isRewardedAdAvailable(): Boolean = adsService.isRewardedAdReady()

    open fun onChipDropped() {}

    /**
     * Counts each board clear, shown to screens through getStartCount.
     */
    override fun clearPlayground() {
        startCount++
    }

    override fun highlightWinner() {}

    /**
     * The game countdown runs only while the fragment is resumed. A local player gets the board
     * unlocked and a turn countdown that runs only while resumed; a computer player gets the board
     * locked and a countdown started at any state; a remote player gets the board locked and no
     * countdown.
     */
    open fun startTurn(playerId: String) {
        Log.d(TAG, "Start turn")
        playgroundView.clearTip()
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            gameTimer?.start()
        } else {
            gameTimer?.stop()
        }
        val playerConfig = getPlayerConfig(playerId)
        timerView?.setMoves(playerConfig.color)
        when (playerConfig.playerType) {
            PlayerType.LOCAL -> {
                setLocked(false)
                timerView?.show()
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    turnTimer?.start()
                } else {
                    turnTimer?.stop()
                }
            }
            PlayerType.COMPUTER -> {
                setLocked(true)
                timerView?.show()
                turnTimer?.start()
                aiMakeTurn(playerConfig)
            }
            PlayerType.REMOTE -> {
                setLocked(true)
                timerView?.showRemoteTurn()
                turnTimer?.stop()
            }
        }
    }

    open fun onRotationStarted() {}

    /**
     * first throws NoSuchElementException for an id not in playersConfigs.
     */
    protected fun getPlayerConfig(playerId: String): PlayerConfig = playersConfigs.first { it.id == playerId }

    // The names the game screens call for the members above.
    protected fun getPlayerConfigById(playerId: String) = getPlayerConfig(playerId)
    @JvmName("adsServiceOf") protected fun getAdsService() = adsService
    @JvmName("playgroundConfigOf") protected fun getPlaygroundConfig() = playgroundConfig
    protected fun getPlayerConfigs() = playersConfigs
    @JvmName("presetOf") protected fun getPreset() = preset
    @JvmName("navControllerOf") protected fun getNavController() = navController
    @JvmName("remoteConfigOf") protected fun getRemoteConfig() = remoteConfig
    @JvmName("soundManagerOf") protected fun getSoundManager() = soundManager
    protected fun getSettings() = preferences
    @JvmName("timeoutOf") protected fun getTimeout() = timeout
    @JvmName("startCountOf") protected fun getStartCount() = startCount
    @JvmName("moveCountOf") protected fun getMoveCount() = moveCount
    @JvmName("gameActive") protected fun isGameActive() = isGameActive
    protected fun getBillingService() = billingViewModel
    protected fun getSeed() = getRemainingGameTime()
    protected fun startAction(requestCode: Int) = showAdOrPremium(requestCode)
    protected fun resumeTimers() = startTimers()
    protected fun openRateUs(screen: Screen) = showRateUsDialog(screen)
    protected fun isPlaygroundBusy() = isBusy()
    protected fun onGameExit() = showExitConfirm()
    protected fun rotate(isLeft: Boolean) = onMoveStarted(isLeft)

    open fun onRotationFinished() {}

    /**
     * setBusy and setInputBlocked both reach the playground before the field is written, so the
     * view and the flags agree.
     */
    override fun setLocked(locked: Boolean) {
        setBusy(locked)
        setInputBlocked(locked)
        this.locked = locked
    }

    /**
     * A game with one local player uses the default praise colour; otherwise the text takes the
     * player's colour. Nothing is shown when the board layout is missing or the remote praise list
     * is empty.
     */
    override fun showMessage(playerId: String) {
        val color = if (playersConfigs.isSinglePlayerGame()) {
            val resources: Resources = resources
            resources.getColorCompat(R.color.default_praise_text_color)
        } else {
            getPlayerConfig(playerId).color
        }
        val playgroundLayout = view?.findViewById<FrameLayout>(R.id.layout_playground_fragment)
        val praiseTexts = remoteConfig.getStringList(RemoteConfigKeys.GameplayDefaults.praiseText)
        if (playgroundLayout != null && praiseTexts.isNotEmpty()) {
            val praiseTextView = TextView(requireContext(), null, 0, R.style.game_praise_text_style)
            praiseTextView.textSize = 50f
            praiseTextView.text = praiseTexts.random()
            praiseTextView.setTextColor(color)
            praiseTextView.alpha = 0f
            praiseTextView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            playgroundLayout.addView(praiseTextView)
            praiseTextView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first so the centring runs once, after the text
                    // view has its measured size; for a 1000 px wide layout and a 300 px wide
                    // text, x is 350.
                    praiseTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    praiseTextView.x = (playgroundLayout.width - praiseTextView.width) / 2f
                    praiseTextView.y = (playgroundLayout.height - praiseTextView.height) / 2f
                    // The text fades in, then out, and is removed from the layout when the
                    // fade-out ends.
                    praiseTextView.animate().alpha(1f).withEndAction {
                        praiseTextView.animate().alpha(0f).withEndAction {
                            playgroundLayout.removeView(praiseTextView)
                        }.start()
                    }.start()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the back button shows the exit confirm only while
        // this screen is active.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            showExitConfirm()
        }

        applyThemeStyle()

        val extras = arguments
        if (extras != null) {
            playgroundConfig = extras.getParcelable<PlaygroundConfig>(KEY_PLAYGROUND_CONFIG)
                ?: throw Exception("Game extras must contains playgroundConfig")
            playersConfigs = extras.getParcelableArrayList<PlayerConfig>(KEY_PLAYERS)
                ?: throw Exception("Game extras must contains playersConfigs")
            val presetExtra = extras.getParcelable<Parcelable>(KEY_PRESET)
            preset = presetExtra as? Preset
        }

        // The controller is built after the arguments so createGameModel can read the configs.
        gameModel = createGameModel()

        if (savedInstanceState != null) {
            turnTiming = savedInstanceState.getParcelable<Timing>(TURN_TIMING_KEY)
                ?: throw Exception("Turn timing must be saved")
            gameTiming = savedInstanceState.getParcelable<Timing>(GAME_TIMING_KEY)
                ?: throw Exception("Turn timing must be saved")
            isStartDialogShown = savedInstanceState.getBoolean(IS_START_DIALOG_SHOWN_KEY, false)

            // A restored confirm dialog loses its listener, so it is attached again here.
            val fragment: Fragment? = childFragmentManager.findFragmentByTag(CONFIRM_DIALOG_TAG)
            (fragment as? ConfirmDialogFragment)?.setListener(confirmListener)
        } else {
            // turnTime is in seconds, so 30 becomes 30000 ms, given as both first and third
            // argument, with a tick every 10 ms.
            turnTiming = Timing(
                playgroundConfig.turnTime * 1000L,
                TIMER_TIC_INTERVAL,
                playgroundConfig.turnTime * 1000L
            )
            gameTiming = Timing(
                playgroundConfig.gameTime * 1000L,
                TIMER_TIC_INTERVAL,
                playgroundConfig.gameTime * 1000L
            )
            isStartDialogShown = false
            // Ads are paused only on a fresh start; on recreation this is skipped.
            adsService.pauseAds()
        }

        // The config hook runs on a fresh start, and on recreation only when the restored game is
        // not done.
        if (savedInstanceState == null || !gameModel.isDone()) {
            onGameConfigReady(GameConfig(playgroundConfig, playersConfigs, preset))
        }

        // The interstitial is set up and loaded early so showAdOrPremium can find it ready when
        // the game ends.
        if (interstitialType == InterstitialType.ADS) {
            adsService.initInterstitial(requireActivity())
            if (!adsService.isInterstitialReady()) {
                adsService.loadInterstitial()
            }
        }
    }

    override fun onBoardChanged() {}

    /**
     * Reads the playground's state, not the busy field of this class.
     */
    open fun isBusy(): Boolean = playgroundView.isBusy()

    /**
     * For example, a 300-second game whose timer view reports 45 gives 255; with no game timer
     * view the full gameTime is returned.
     */
    protected fun getRemainingGameTime(): Int {
        return playgroundConfig.gameTime - (gameTimerView?.gameTimeInSeconds ?: 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        turnTimer?.stop()
        gameTimer?.stop()
    }

    override fun setPlayerTurn(playerId: String, isLocalMove: Boolean) {}

    /**
     * cancelChildren stops the AI and animation coroutines of this scope while leaving the scope
     * usable when a new view is created.
     */
    override fun onDestroyView() {
        adListener?.let { adsService.removeRewardListener(it) }
        lifecycleScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    /**
     * Choosing a line on the board is taken as the current player's move.
     */
    override fun highlightLine(row: Int, col: Int, direction: Direction) = makeTurn(row, col, direction)

    /**
     * The current player is read before the coroutine starts, and the busy check runs inside it,
     * so a move arriving during an animation is dropped.
     */
    open fun makeTurn(row: Int, column: Int, direction: Direction) {
        Log.d(TAG, "Player make turn")
        val currentPlayerId = gameModel.getCurrentPlayerId()
        if (currentPlayerId != null) {
            lifecycleScope.launch {
                if (!isBusy()) {
                    val step = Step(currentPlayerId, Coordinate(row, column), direction, scoreConfig.chip)
                    makeStep(step)
                }
            }
        }
    }

    open fun onGameConfigReady(gameConfig: GameConfig) = setGameConfig(gameConfig)

    open fun setGameConfig(gameConfig: GameConfig) {}

    /**
     * Both the timer start and stop checks and the next-turn checks depend on the controller's
     * status being ACTIVE.
     */
    protected val isGameActive: Boolean
        get() = gameModel.getState().status == GameStatus.ACTIVE

    override fun getChipCoordinates(cellId: String): Pair<Int, Int>? = null

    companion object {
        private const val TAG = "BaseGameFragment"

        /**
         * Tick interval of both countdowns in milliseconds.
         */
        private const val TIMER_TIC_INTERVAL: Long = 10L

        private const val TURN_TIMING_KEY = "TURN_TIMING"
        private const val GAME_TIMING_KEY = "GAME_TIMING"
        private const val IS_START_DIALOG_SHOWN_KEY = "IS_START_DIALOG_SHOWN"

        private const val KEY_PLAYGROUND_CONFIG = "PLAYGROUND_CONFIG"
        private const val KEY_PLAYERS = "PLAYERS"
        private const val KEY_PRESET = "KEY_PRESET"

        private const val PLAYGROUND_FRAGMENT_TAG = "PlaygroundFragment"
        private const val CONFIRM_DIALOG_TAG = "ConfirmDialog"
        private const val PREMIUM_SUBSCRIPTION_TAG = "PremiumSubscription"
        private const val END_GAME_DIALOG_TAG = "EndGameDialog"
    }
}

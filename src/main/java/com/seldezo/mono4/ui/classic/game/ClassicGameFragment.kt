/*
 * Runs the classic game screen: it binds the board, score board, timers and controls, passes turns
 * and the game's end through the base game fragment, and adds tips, rewarded ads, analytics and
 * statistics on top. LiveData observers on the view model and on the billing state drive the tip
 * button, the score board and the options menu. The base class calls back into overrides such as
 * startTurn, makeTurn, handleNextTurn and finishGame. A finished game records statistics and score
 * info, then shows either a rate-us prompt or an end dialog built from the game status. The
 * pulsing tip button animation runs under its own job, which is cancelled on every restart or stop
 * of the animation and when the view is destroyed.
 */
package com.seldezo.mono4.ui.classic.game

import app.ads.AdRewardListener
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.basegame.BaseGameFragment
import ui.classic.game.ClassicGameViewModel
import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.enums.GameType
import com.seldezo.mono4.algorithm.game.enums.Material
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.algorithm.game.enums.StepStatus
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.StepResponse
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.enums.PurchaseType
import com.seldezo.mono4.core.interfaces.IAnalyticsService
import com.seldezo.mono4.core.models.GameConfig
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.core.models.Preset
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.core.models.Tip
import com.seldezo.mono4.sound.Sound
import com.seldezo.mono4.ui.base.enums.Control
import com.seldezo.mono4.ui.base.enums.Screen
import com.seldezo.mono4.ui.base.fragments.EndGameDialog
import app.config.RemoteConfigDefaults
import app.binding.ClassicGameBinding
import app.playground.ConfirmDialogFragment
import app.animation.awaitAnimator
import app.animation.getCompatColor as getColorCompat
import app.animation.getCompatColorStateList as getColorStateListCompat
import app.animation.hasSingleLocalPlayer
import app.animation.navigateSafeDirections
import app.animation.navigateSafeWithDefaults
import app.animation.showSafe
import app.game.AppSettings
import app.zendedex.ZendeDexDialog
import app.game.ResourceBinder
import board.Board
import com.seldezo.mono4.ui.base.views.GameTimerView
import com.seldezo.mono4.ui.base.views.ManipulatorView
import com.seldezo.mono4.ui.base.views.ScoreBoardView
import com.seldezo.mono4.ui.base.views.TurnTimerView
import billing.BillingViewModel
import com.seldezo.mono4.core.interfaces.play
import com.seldezo.mono4.ui.base.enums.ManipulatorPlace
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ui.base.viewmodel.BaseGameViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import moves.getTargetCoordinate
import org.kodein.di.instance
import app.presenters.PresetPresenter
import app.score.ScoreInfo
import statistics.StatisticsRecord
import albelix.PurchaseTipDialog
import app.game.view.ChipManipulatorView
import app.game.view.GameTimerView2
import views.TurnProgressView

/**
 * Also acts as the listener of the tip purchase dialog: onPurchased retries the tip click, and
 * onDismissed resumes the timers that were stopped when the dialog opened.
 */
class ClassicGameFragment : BaseGameFragment(), PurchaseTipDialog.PurchaseTipListener {
    /**
     * Resolved lazily through Kodein on first use; every track and log helper below sends its
     * event through this service.
     */
    private val analytics: IAnalyticsService by instance()

    /**
     * Set in onCreateView. Most methods read it with !!, so they may only run while the view
     * exists; the LiveData observers are registered with viewLifecycleOwner for that reason.
     */
    private var binding: ClassicGameBinding? = null

    private val viewModel by viewModels<ClassicGameViewModel>()
    /**
     * Hands the same view model instance to the base class, so both layers read and change one
     * game state that survives configuration changes.
     */
    override fun createGameModel(): BaseGameViewModel = viewModel

    /**
     * Parent of the tip button animation only. A coroutine launched with this job in its context
     * is not a child of lifecycleScope's job, so it ends only through cancelChildren here.
     * cancelChildren is used instead of cancel so that the job can still accept new children
     * afterwards.
     */
    private var scopeJob: Job = Job()

    /**
     * Restyles, enables or disables the tip button each time the view model publishes a new tip or
     * clears it.
     */
    private val onTipChangedObserver = Observer<Tip?> { tip ->
        updateTipButton(tip)
    }

    /**
     * A non-null purchase hides the purchase buttons of an end dialog that is already open; a null
     * value changes nothing.
     */
    private val onPurchaseChanged = Observer<Purchase?> { purchase ->
        if (purchase != null) {
            getEndGameDialog()?.hidePurchaseButtons()
        }
    }

    /**
     * On each player list update, marks the ids in the list on the score board. When a
     * single-local-player game nears its end, it preloads a rewarded video and an interstitial so
     * that both are ready for the end dialog.
     */
    private val onPlayerChanged = Observer<List<Player>> { players ->
        val scoreBoard = this.binding!!.scoreBoard
        scoreBoard.markInactivePlayers(players.map { it.id })
        if (players.isCloseToWin()) {
            getAdsService().initRewardedVideo(requireActivity())
            getAdsService().loadInterstitial()
        }
    }

    /**
     * Registered with observeForever in onCreate and removed in onDestroy, so it reacts even while
     * no view exists. Without the removal, the LiveData would keep this fragment alive.
     */
    private val onZendeDexChanged = Observer<String> { zendeDexId ->
        setZendeDex(zendeDexId)
    }

    /**
     * Rebuilds the options menu, so that onCreateOptionsMenu shows the skin item again only when
     * billing is CONNECTED.
     */
    private val onConnectionStateChanged = Observer<ConnectionState> {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Restart confirmation. Opening it stops the timers, and cancelling resumes them.
     * onViewCreated re-attaches this listener to a dialog that was restored after recreation.
     */
    private val confirmRestartListener = object : ConfirmDialogFragment.ConfirmListener {
        override fun onCancel() {
            resumeTimers()
        }

        override fun onConfirm() {
            val response = viewModel.getGameResponse()
            trackGameRestart(response)
            // Cancels pending coroutines of this fragment, such as a finish dialog still being
            // built, before starting the new game.
            lifecycleScope.coroutineContext.cancelChildren()
            startAction(2)
        }
    }

    /**
     * Rewarded ad callbacks. A reward only sets the pending flag; the score is updated when the ad
     * closes, so the end dialog changes after the ad is gone.
     */
    override val adListener = object : AdRewardListener {
        override fun onAdClosed() {
            // Unregisters itself first, so that a later ad does not fire these callbacks again on
            // this fragment.
            getAdsService().removeRewardListener(this)
            if (finishDialogPending) {
                getEndGameDialog()?.let { dialog ->
                    dialog.lifecycleScope.launch {
                        openFinishDialogAfterAd(dialog)
                    }
                }
            }
        }

        override fun onAdUnavailable() {
            // The ad service may call back off the main thread. Launching in lifecycleScope moves
            // the dialog update onto the main dispatcher.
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
            finishDialogPending = true
        }

        override fun onAdShowFailed() {
            // A failed show is final for this ad, so the listener is removed as it is on close,
            // and the ad buttons are hidden.
            getAdsService().removeRewardListener(this)
            lifecycleScope.launch {
                rewardedAdShowFailed()
            }
        }
    }

    /**
     * True when some player is one point from the target and exactly one local player takes part.
     * For example, with scoreToWin 3, a score of 2 is enough; in a game with two local players the
     * result is false whatever the scores.
     */
    private fun List<Player>.isCloseToWin(): Boolean {
        return any { it.score >= getPlaygroundConfig().scoreToWin - 1 } && this@ClassicGameFragment.getPlayerConfigs()
            .hasSingleLocalPlayer()
    }

    private fun logSkinChange() {
        analytics.trackEvent(
            Event.ClassicGame.SKIN_CHANGE,
            Event.screenParams(Screen.CLASSIC_GAME)
        )
    }

    /**
     * Called only from openFinishDialog, with the absolute value of a positive score.
     */
    private fun logEarnCoins(count: Double) {
        analytics.trackEvent(
            Event.Firebase.EARN_VIRTUAL_CURRENCY, mapOf(
                "value" to count,
                "virtual_currency_name" to "Coins"
            )
        )
    }

    /**
     * Counterpart of logEarnCoins for a negative score, reported as a purchase of
     * PurchaseType.LOSE_GAME.
     */
    private fun logSpendCoins(count: Double) {
        analytics.trackEvent(
            Event.Firebase.SPEND_VIRTUAL_CURRENCY, mapOf(
                "item_name" to PurchaseType.LOSE_GAME.key,
                "value" to count,
                "virtual_currency_name" to "Coins"
            )
        )
    }

    /**
     * The finish, not-finish and restart events share the parameters from buildEventParams and
     * differ only in the event name.
     */
    private fun trackGameFinish(gameResponse: GameResponse) {
        analytics.trackEvent(
            Event.ClassicGame.FINISH,
            Event.screenParams(Screen.CLASSIC_GAME) + buildEventParams(
                gameResponse
            )
        )
    }

    private fun trackGameNotFinish(gameResponse: GameResponse) {
        analytics.trackEvent(
            Event.ClassicGame.NOT_FINISH,
            Event.screenParams(Screen.CLASSIC_GAME) + buildEventParams(
                gameResponse
            )
        )
    }

    private fun trackGameRestart(gameResponse: GameResponse) {
        analytics.trackEvent(
            Event.ClassicGame.RESTART_CLICK,
            Event.screenParams(Screen.CLASSIC_GAME) + buildEventParams(
                gameResponse
            )
        )
    }

    private fun logStatsClick() {
        analytics.trackEvent(
            Event.ClassicGameFinish.STATS_CLICK, Event.screenParams(
                Screen.CLASSIC_GAME_FINISH
            )
        )
    }

    private fun logNextGameClick(gameResponse: GameResponse) {
        analytics.trackEvent(
            Event.ClassicGameFinish.NEXT_GAME_CLICK, Event.screenParams(
                Screen.CLASSIC_GAME_FINISH
            ) + buildEventParams(gameResponse)
        )
    }

    private fun logSettingsClick() {
        analytics.trackEvent(
            Event.ClassicGameFinish.CLASSIC_GAME_SETTINGS_CLICK, Event.screenParams(
                Screen.CLASSIC_GAME_FINISH
            )
        )
    }

    private fun logRestartClick(gameResponse: GameResponse) {
        analytics.trackEvent(
            Event.ClassicGameFinish.CLASSIC_GAME_RESTART_CLICK, Event.screenParams(
                Screen.CLASSIC_GAME_FINISH
            ) + buildEventParams(gameResponse)
        )
    }

    private fun logRewardedVideoClick() {
        // first throws when there is no local player, so this requires at least one local player.
        val localPlayer = getPlayerConfigs().first { it.playerType == PlayerType.LOCAL }
        val localPlayerStatus =
            viewModel.getPlayerGameStatus(localPlayer.id)
        // A local WIN is logged as DOUBLE_SCORE. Any other status, such as a loss or a draw, is
        // logged as RESCUE.
        val control = when {
            localPlayerStatus == PlayerGameStatus.WIN -> Control.DOUBLE_SCORE
            else -> Control.RESCUE
        }
        analytics.trackEvent(
            Event.ClassicGameFinish.SHOW_REWARDED_VIDEO_CLICK,
            Event.screenParams(Screen.CLASSIC_GAME_FINISH) + mapOf("Control" to control.key)
        )
    }

    /**
     * Stores one record for a game that has ended. The game type comes from the number of local
     * players, and the AI level is set only for an AI game, taken from the first computer player.
     */
    private suspend fun createStatisticsRecord() {
        val playerStatus = viewModel.getPlayerGameStatus(
            getPlayerConfigs().first { it.playerType == PlayerType.LOCAL }.id
        )
        val localPlayersCount = getPlayerConfigs()
            .count { it.playerType == PlayerType.LOCAL }
        // Exactly one local player makes the game CLASSIC_AI. Zero or two and more make it
        // CLASSIC_FRIENDLY.
        val gameType = when {
            localPlayersCount == 1 -> GameType.CLASSIC_AI
            else -> GameType.CLASSIC_FRIENDLY
        }
        val aiLevel = when {
            // In an AI game there must be a computer player, otherwise first throws.
            gameType == GameType.CLASSIC_AI -> getPlayerConfigs()
                .first { it.playerType == PlayerType.COMPUTER }
                .computerLevel
            else -> null
        }
        statisticsRepository.addStatistics(
            StatisticsRecord(
                playerGameStatus = playerStatus,
                gameTime = getSeed().toLong(),
                gameType = gameType,
                recordTime = LocalDateTime.now(),
                presetId = getPreset()?.id,
                aiLevel = aiLevel
            )
        )
    }

    // Records a game left before its end as NONE.
    private suspend fun createExitStatisticsRecord() {
        // Applies the same game type rule as createStatisticsRecord.
        val players = getPlayerConfigs()
        val gameType = when {
            players.count { it.playerType == PlayerType.LOCAL } == 1 -> GameType.CLASSIC_AI
            else -> GameType.CLASSIC_FRIENDLY
        }
        statisticsRepository.addStatistics(
            StatisticsRecord(
                playerGameStatus = PlayerGameStatus.NONE,
                gameTime = getRemainingGameTime().toLong(),
                gameType = gameType,
                recordTime = LocalDateTime.now(),
                presetId = getPreset()?.id,
                aiLevel = when (gameType) {
                    GameType.CLASSIC_AI -> players.first { it.playerType == PlayerType.COMPUTER }.computerLevel
                    else -> null
                },
            )
        )
    }

    /**
     * Only in a game with a single local player, leaving counts as a LOSS for the score info. It
     * uses all chips on the board, and the level of the first computer player, or null when there
     * is none.
     */
    private suspend fun updateExitScore() {
        val players = getPlayerConfigs()
        if (players.count { it.playerType == PlayerType.LOCAL } == 1) {
            viewModel.updateScoreInfo(
                status = PlayerGameStatus.LOSS,
                progress = viewModel.getPlayground().getAllChips(),
                level = players
                    .firstOrNull { it.playerType == PlayerType.COMPUTER }
                    ?.computerLevel,
            )
        }
    }

    /**
     * Runs after a rewarded ad closes with a reward. When the local player's status is WIN or
     * LOSS, it refreshes the view model's score info with the board chips and the computer's
     * level, then gives the new info to the dialog. It always hides the ad buttons afterwards, so
     * the dialog no longer offers the ad.
     */
    private suspend fun openFinishDialogAfterAd(dialog: EndGameDialog) {
        val players = getPlayerConfigs()
        val user = players.first { it.playerType == PlayerType.LOCAL }
        val status = viewModel.getPlayerGameStatus(user.id)
        if (status == PlayerGameStatus.WIN || status == PlayerGameStatus.LOSS) {
            // first throws without a computer player. This path is reached only when a rewarded ad
            // was offered.
            val computer = players.first { it.playerType == PlayerType.COMPUTER }
            viewModel.updateScoreInfo(
                status = PlayerGameStatus.WIN,
                progress = viewModel.getPlayground().getAllChips(),
                level = computer.computerLevel,
            )
            dialog.setScoreInfo(viewModel.getScoreInfo())
        }
        dialog.hideRewardedAdButtons()
    }

    private fun rewardedAdLoadFailed() {
        getEndGameDialog()?.setRewardedAdButtonsVisible(show = false)
    }

    private fun rewardedAdLoadSuccess() {
        getEndGameDialog()?.setRewardedAdButtonsVisible(show = true)
    }

    private fun rewardedAdShowFailed() {
        getEndGameDialog()?.setRewardedAdButtonsVisible(show = false)
    }

    /**
     * Checks the classic achievements against the finished game and unlocks the skins they earn.
     * When several skins unlock at once, only the first is shown in a dialog.
     */
    private suspend fun showZendeDexDialog(response: GameResponse) {
        val summary = achievementsService.checkClassicGameAchievements(
            playgroundConfig,
            playersConfigs,
            response,
        )
        val skins = zendeDexRepository.unlockByAchievements(summary)
        if (skins.isNotEmpty()) {
            ZendeDexDialog.newInstance(skins.first()).showSafe(
                childFragmentManager,
                "ZendeDexDialog",
                this,
            )
        }
    }

    /**
     * Hides the left rotate button whatever the game mode, and shows the tip button with its label
     * taken from remote config.
     */
    private fun setupTipButton() {
        binding!!.controls.rotateLeftButton.visibility = View.GONE
        val button = binding!!.controls.tipButton
        button.text = getRemoteConfig().getString(RemoteConfigDefaults.TipsDefaults.buttonText)
        button.visibility = View.VISIBLE
    }

    /**
     * Shown once: the flag is set right after navigating to the hint screen, so later games skip
     * it.
     */
    private fun showOnboarding() {
        if (!getSettings().isClassicOnboardingShown()) {
            val navController = getNavController()
            val direction = ClassicGameFragmentDirections.actionHint(
                getString(R.string.onboarding_1_title),
                getString(R.string.onboarding_1_description),
                R.raw.anim_onboarding_1
            )
            navController.navigateSafeDirections(direction)
            getSettings().setClassicOnboardingShown(true)
        }
    }

    private fun showTipBuyDialog() {
        // The tag check stops a second purchase dialog from opening on top of the first. The
        // timers stay stopped until onDismissed resumes them.
        if (childFragmentManager.findFragmentByTag("TipBuyDialog") == null) {
            stopTimers()
            PurchaseTipDialog().showSafe(
                childFragmentManager, "TipBuyDialog", this
            )
        }
    }

    // Nothing is shown yet when the first tip is used.
    private fun showTipHint() {}

    /**
     * Uses a tip only when tips are enabled and the current tip belongs to a local player. When
     * the tip can be spent, it is marked used and drawn on the board. Otherwise, and only while
     * billing is CONNECTED, the purchase dialog opens; after a purchase, onPurchased runs this
     * method again.
     */
    private fun onTipClick() {
        lifecycleScope.launch {
            if (!getSettings().isTipsEnabled()) {
                return@launch
            }
            val tip = viewModel.tipLiveData.value
            if (tip == null || getPlayerConfigById(tip.playerId).playerType != PlayerType.LOCAL) {
                return@launch
            }
            val tipsStats = viewModel.getTipsStats()
            // The click is counted before the spend check, so clicks that end in the purchase
            // dialog are counted too.
            tipsStats.click = tipsStats.click + 1
            if (viewModel.spendTip(tip)) {
                // Runs once: the flag is set before the hint, so a second tip skips it.
                if (!viewModel.isTipHintShown()) {
                    viewModel.setTipHintShown(true)
                    showTipHint()
                }
                viewModel.useTip(tip)
                playgroundView.showTip(tip)
            } else if (getBillingService().getConnectionState().value == ConnectionState.CONNECTED) {
                showTipBuyDialog()
            }
        }
    }

    private fun startTipButtonAnimation() {
        // One pulse at a time: two would restart each other's animation without end.
        scopeJob.cancelChildren()
        // Grows the button once to scale 1.1, then loops between 1.0 and 1.1, 250 ms each way, so
        // one full pulse takes 500 ms. The loop never ends by itself; it stops only when
        // scopeJob's children are cancelled.
        lifecycleScope.launch(scopeJob) {
            binding!!.controls.tipButton?.isEnabled = true
            binding!!.controls.tipButton?.animate()?.setDuration(250)?.scaleX(1.1f)?.scaleY(1.1f)?.awaitAnimator()
            while (true) {
                binding!!.controls.tipButton?.animate()?.setDuration(250)?.scaleX(1f)?.scaleY(1f)?.awaitAnimator()
                binding!!.controls.tipButton?.animate()?.setDuration(250)?.scaleX(1.1f)?.scaleY(1.1f)?.awaitAnimator()
            }
        }
    }

    /**
     * Launched in lifecycleScope and not under scopeJob, so cancelling scopeJob's children does
     * not cancel this coroutine as well. It then eases the button back to scale 1 in 200 ms.
     */
    private fun stopTipButtonAnimation() {
        lifecycleScope.launch {
            scopeJob.cancelChildren()
            binding!!.controls.tipButton?.animate()?.setDuration(200)?.scaleX(1f)?.scaleY(1f)?.awaitAnimator()
        }
    }

    /**
     * A tip for a player is shown in that player's chip colors. A random tip enables the button
     * without the pulse. No tip, or tips disabled, disables the button and stops the pulse.
     */
    private fun updateTipButton(tip: Tip?) {
        if (tip != null && getSettings().isTipsEnabled()) {
            val color = getPlayerConfigById(tip.playerId).color
            binding!!.controls.tipButton.setBackgroundResource(getTipBackgroundRes(color))
            binding!!.controls.tipButton.setTextColor(
                resources.getColorStateListCompat(
                    getTipTextColorRes(
                        color
                    )
                )
            )
            binding!!.controls.tipButton.isEnabled = true
            if (!tip.isRandom) {
                startTipButtonAnimation()
            }
        } else {
            binding!!.controls.tipButton.isEnabled = false
            stopTipButtonAnimation()
        }
    }

    /**
     * Compares the player's color with each chip color resolved from resources, and the first
     * match wins. For example, a player whose color equals dark_chip_red gets button_tip_dark_red.
     * Any color outside these ten throws.
     */
    private fun getTipBackgroundRes(color: Int) = when (color) {
        resources.getColorCompat(R.color.dark_chip_blue) -> R.drawable.button_tip_dark_blue
        resources.getColorCompat(R.color.dark_chip_red) -> R.drawable.button_tip_dark_red
        resources.getColorCompat(R.color.dark_chip_green) -> R.drawable.button_tip_dark_green
        resources.getColorCompat(R.color.dark_chip_orange) -> R.drawable.button_tip_dark_orange
        resources.getColorCompat(R.color.dark_chip_pink) -> R.drawable.button_tip_dark_pink
        resources.getColorCompat(R.color.sky_chip_green) -> R.drawable.button_tip_sky_green
        resources.getColorCompat(R.color.sky_chip_yellow) -> R.drawable.button_tip_sky_yellow
        resources.getColorCompat(R.color.sky_chip_red) -> R.drawable.button_tip_sky_red
        resources.getColorCompat(R.color.sky_chip_orange) -> R.drawable.button_tip_sky_orange
        resources.getColorCompat(R.color.sky_chip_pink) -> R.drawable.button_tip_sky_pink
        else -> throw Exception("This player color is not supported")
    }

    /**
     * The same ten colors in the same order as getTipBackgroundRes, so the text color always comes
     * from the same palette as the background.
     */
    private fun getTipTextColorRes(color: Int) = when (color) {
        resources.getColorCompat(R.color.dark_chip_blue) -> R.color.button_tip_text_color_dark_blue
        resources.getColorCompat(R.color.dark_chip_red) -> R.color.button_tip_text_color_dark_red
        resources.getColorCompat(R.color.dark_chip_green) -> R.color.button_tip_text_color_dark_green
        resources.getColorCompat(R.color.dark_chip_orange) -> R.color.button_tip_text_color_dark_orange
        resources.getColorCompat(R.color.dark_chip_pink) -> R.color.button_tip_text_color_dark_pink
        resources.getColorCompat(R.color.sky_chip_green) -> R.color.button_tip_text_color_sky_green
        resources.getColorCompat(R.color.sky_chip_yellow) -> R.color.button_tip_text_color_sky_yellow
        resources.getColorCompat(R.color.sky_chip_red) -> R.color.button_tip_text_color_sky_red
        resources.getColorCompat(R.color.sky_chip_orange) -> R.color.button_tip_text_color_sky_orange
        resources.getColorCompat(R.color.sky_chip_pink) -> R.color.button_tip_text_color_sky_pink
        else -> throw Exception("This player color is not supported")
    }

    /**
     * Called from the end dialog. It restarts with the same action as the confirmed restart from
     * the menu, without asking again.
     */
    override fun onRestartClick() {
        logRestartClick(viewModel.getGameResponse())
        startAction(2)
    }

    /**
     * A completed purchase retries the tip that the player tried to use.
     */
    override fun onPurchased() {
        onTipClick()
    }

    override fun onRewardedVideoClick() {
        // The event is logged before super runs, so it is sent even if the base class navigates
        // away.
        logRewardedVideoClick()
        super.onRewardedVideoClick()
    }

    override fun onStatisticsClick() {
        logStatsClick()
        super.onStatisticsClick()
    }

    /**
     * Updates the countdown only while the remaining time is below the timeout. For example, with
     * info "5", a tick of 4500 ms gives 5 > 4, plays a tick sound and shows "4". A later tick of
     * 4200 ms gives 4 > 4, which is false, so no sound plays. When info still holds a name, it
     * parses to Int.MAX_VALUE, so the first countdown tick always sounds.
     */
    override fun onTurnTimerTick(millis: Long) {
        super.onTurnTimerTick(millis)
        if (millis < getTimeout()) {
            val time = binding!!.scoreBoard.getInfo().toIntOrNull() ?: Int.MAX_VALUE
            if (time > millis.toInt() / 1000) {
                getSoundManager().play(Sound.TIMER_TIK)
            }
            binding!!.scoreBoard.setInfo((millis / 1000).toString())
        }
    }

    override fun onSettingsClick() {
        logSettingsClick()
        super.onSettingsClick()
    }

    /**
     * Set when a rewarded ad grants its reward, and read when the ad closes to decide whether the
     * end dialog is updated.
     */
    var finishDialogPending: Boolean = false

    /**
     * Action 3 starts the next game. Action 4 reopens the end dialog, but only once the game is no
     * longer ACTIVE. Any other action goes to the base class.
     */
    override fun onAction(action: Int) {
        when (action) {
            3 -> nextGame()
            4 -> {
                val response = viewModel.getGameResponse()
                if (response.status != GameStatus.ACTIVE) {
                    openFinishDialog(response, viewModel.getScoreInfo())
                }
            }
            else -> super.onAction(action)
        }
    }

    /**
     * Rotating while the board is busy is blocked by disabling both rotate buttons.
     */
    override fun onBusyChanged(busy: Boolean) {
        binding!!.controls.rotateLeftButton.isEnabled = !busy
        binding!!.controls.rotateRightButton.isEnabled = !busy
        super.onBusyChanged(busy)
    }

    override fun onGameSetup(
        playgroundConfig: PlaygroundConfig,
        playersConfigs: List<PlayerConfig>
    ) {
        super.onGameSetup(playgroundConfig, playersConfigs)
        // Without the ROTATE mode, both rotate buttons are removed from the layout.
        if (!playgroundConfig.gameModes.contains(GameMode.ROTATE)) {
            binding!!.controls.rotateLeftButton.visibility = View.GONE
            binding!!.controls.rotateRightButton.visibility = View.GONE
        }
        // The score board needs the target score, for example to size the players' score displays.
        binding!!.scoreBoard.setPlayers(playersConfigs, playgroundConfig.scoreToWin)
    }

    override fun onGameTimerUpdate(seconds: Int) {
        binding!!.toolbarLayout.gameTimer.setTime(seconds)
    }

    override fun onGameSetupComplete() {
        // The board gets the sound manager only after the base setup has completed.
        binding!!.playground.setSoundManager(getSoundManager())
    }

    /**
     * Leaving an active game first logs it, then runs three tasks at once: an exit statistics
     * record, an exit score update and an achievements sync. super.exitGame waits for all three
     * through joinAll, so the writes finish before the screen closes.
     */
    override fun exitGame() {
        if (isGameActive()) {
            lifecycleScope.launch {
                val response = viewModel.getGameResponse()
                trackGameNotFinish(response)
                // A sync fails when not signed in, which does not hold the exit.
                listOf(
                    launch(Dispatchers.IO) {
                        createExitStatisticsRecord()
                    },
                    launch {
                        updateExitScore()
                    },
                    launch(Dispatchers.IO) {
                        runCatching { achievementsService.syncAchievements() }
                    }
                ).joinAll()
                super.exitGame()
            }
        } else {
            super.exitGame()
        }
    }

    override fun onRestartGame() {
        // Restarts with the same board, players and preset, and clears the back stack so that Back
        // does not return to the old game.
        getNavController().navigateSafeWithDefaults(
            R.id.action_restart, buildArguments(
                getPlaygroundConfig(),
                getPlayerConfigs(),
                preset = getPreset()
            ),
            clearBackStack = true
        )
    }

    /**
     * After the base handling, this coroutine records statistics, updates the score info for
     * single-local-player games, logs the finish, shows the result message, then shows either the
     * rate-us prompt or the end dialog. The score info is updated before openFinishDialog reads
     * it.
     */
    override fun finishGame(gameResponse: GameResponse) {
        super.finishGame(gameResponse)
        lifecycleScope.launch {
            createStatisticsRecord()
            val localPlayersCount = getPlayerConfigs().count {
                it.playerType == PlayerType.LOCAL
            }
            if (localPlayersCount == 1) {
                val localPlayer = getPlayerConfigs().first { it.playerType == PlayerType.LOCAL }
                val localPlayerGameStatus =
                    viewModel.getPlayerGameStatus(localPlayer.id)
                viewModel.updateScoreInfo(
                    localPlayerGameStatus,
                    viewModel.getPlayground().getChips(),
                    getPlayerConfigs().firstOrNull { it.playerType == PlayerType.COMPUTER }?.computerLevel
                )
            }
            trackGameFinish(gameResponse)
            val winner = gameResponse.result?.winnerId?.let { getPlayerConfigById(it) }
            // Maps each ending to its message. Any other status throws, after the statistics and
            // tracking above have already run.
            val message = when (gameResponse.status) {
                GameStatus.NO_ACTIVE_PLAYERS -> {
                    getString(R.string.game_result_no_active_players)
                }
                GameStatus.WIN_AS_LINE_LEADER -> {
                    getString(R.string.game_result_win_as_line_leader, winner?.name)
                }
                GameStatus.WIN_BY_SCORE -> {
                    getString(R.string.game_result_win_by_points, winner?.name)
                }
                GameStatus.WIN_AS_SCORE_LEADER -> {
                    getString(R.string.game_result_win_as_score_leader, winner?.name)
                }
                GameStatus.LAST_PLAYER -> {
                    getString(R.string.game_result_last_player)
                }
                else -> {
                    Log.d("ClassicGame", "GAME FINISHED STATUS: ${gameResponse.status}")
                    throw Exception("GameStatus doesn't correct: ${gameResponse.status}")
                }
            }
            binding!!.scoreBoard.showMessage(message, true)
            // A child coroutine, so the skin unlock check does not delay the rate-us prompt or the
            // end dialog.
            launch {
                showZendeDexDialog(gameResponse)
            }
            if (shouldShowRateUs(gameResponse)) {
                openRateUs(Screen.CLASSIC_GAME)
            } else {
                openFinishDialog(gameResponse, viewModel.getScoreInfo())
            }
        }
    }

    private fun nextGame() {
        // launchWhenStarted holds the navigation until the fragment is at least STARTED.
        lifecycleScope.launchWhenStarted {
            // A next game gets preset chips only when this one had them.
            val preset = getPreset()?.let { PresetPresenter(requireContext()).getNext() }
            getNavController().navigateSafeWithDefaults(
                R.id.action_restart,
                buildArguments(
                    getPlaygroundConfig(),
                    getPlayerConfigs(),
                    preset = preset
                ),
                clearBackStack = true
            )
        }
    }

    /**
     * Clears the tip of the previous turn, shows a message for leader changes or scored points,
     * then ends the game when the game is no longer ACTIVE or there is no next player.
     */
    override fun handleNextTurn(stepResponse: StepResponse) {
        Log.d(
            "ClassicGame",
            "Finish turn (status: ${stepResponse.status}, playerId: ${stepResponse.playerId})"
        )
        super.handleNextTurn(stepResponse)
        viewModel.clearTip()
        val message: String? = when (stepResponse.status) {
            StepStatus.STEP_IS_DONE_WITH_NEW_LINE_LEADER -> {
                val leader = viewModel.lineLeaderEvent.value
                getString(R.string.game_leader_line, leader?.value.toString())
            }
            StepStatus.STEP_IS_DONE_WITH_NEW_SCORE_LEADER -> {
                val leader = viewModel.scoreLeaderEvent.value
                getString(R.string.game_leader_score, leader?.value.toString())
            }
            StepStatus.STEP_IS_DONE_WITH_SCORE_POINT -> {
                val playerConfig = getPlayerConfigById(stepResponse.playerId)
                if (playerConfig.playerType == PlayerType.LOCAL) {
                    // played by the local player
                    getRandomLocalMessage()
                } else {
                    getString(R.string.game_player_come_on)
                }
            }
            else -> {
                null
            }
        }
        if (message != null) {
            binding!!.scoreBoard.showMessage(message)
        }
        val response = viewModel.getGameResponse()
        // Either condition ends the game. A step without a next player finishes it even while the
        // game status is still ACTIVE.
        if (response.status != GameStatus.ACTIVE || stepResponse.nextPlayerId == null) {
            finishGame(response)
        }
    }

    private fun getRandomLocalMessage(): String {
        // Shuffles a copy of the array and takes its first entry. An empty array would make first
        // throw.
        val values = resources.getStringArray(R.array.game_awesome_list)
        return values.toList().shuffled().first()
    }

    /**
     * Null while no binding has been set.
     */
    override val manipulator: ChipManipulatorView?
        get() = binding?.playground

    override fun getGameTimer(): GameTimerView2 {
        return binding!!.toolbarLayout.gameTimer
    }

    override fun getTurnProgressView(): TurnProgressView {
        return binding!!.turnProgress
    }

    /**
     * For a local player, the tip for this turn is calculated as the turn starts. The score board
     * then shows a fixed phrase when this is the only local player, and the player's name
     * otherwise.
     */
    override fun startTurn(playerId: String) {
        Log.d("ClassicGame", "Start turn (playerId: $playerId)")
        super.startTurn(playerId)
        if (getPlayerConfigById(playerId).playerType == PlayerType.LOCAL) {
            viewModel.markTurnStarted(playerId)
        }
        binding!!.scoreBoard.setActivePlayer(playerId)
        val playerConfig = getPlayerConfigById(playerId)
        val localPlayersCount = getPlayerConfigs().count {
            it.playerType == PlayerType.LOCAL
        }
        binding!!.scoreBoard.setInfo(
            if (localPlayersCount == 1 && playerConfig.playerType == PlayerType.LOCAL) {
                getString(R.string.game_current_player_single)
            } else {
                playerConfig.name
            }
        )
    }

    override fun onBuyTipsClick() {
        // Billing that needs a login starts the login flow. Any other state, apart from CONNECTED,
        // does nothing.
        when (getBillingService().getConnectionState().value) {
            ConnectionState.CONNECTED -> showTipBuyDialog()
            ConnectionState.NEED_LOGIN -> getBillingService().login(requireActivity())
            else -> Unit
        }
    }

    override fun setGameConfig(gameConfig: GameConfig) {
        // A game kept across recreation goes on; only a new screen starts a new one.
        if (!viewModel.isRunning())
            viewModel.initGame(gameConfig)
    }

    override fun getChipCoordinates(playerId: String): Pair<Int, Int>? {
        // The player's center point on the score board, or null when the board does not return one
        // for that player.
        return binding!!.scoreBoard.getPlayerCenterPoint(playerId)
    }

    // The scored line has reached the scorer's place on the score board, which shows player views
    // only for games of more than one point.
    override fun setPlayerTurn(playerId: String, isLocalMove: Boolean) {
        if (getPlaygroundConfig().scoreToWin > 1) {
            binding!!.scoreBoard.incrementScore(playerId)
        }
    }

    override fun onTurnTimingChanged(seconds: Int) {
        binding!!.turnProgress.setMaxProcess(seconds)
    }

    /**
     * Enables the options menu, sets an analytics user property to today's ISO date on every
     * creation, and starts the observer that runs until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        analytics.setUserProperties(mapOf("First Start Classic" to LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)))
        viewModel.zendeDexLiveData.observeForever(onZendeDexChanged)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.classic_game_menu, menu)
        // The skin item is shown only while billing is CONNECTED. onConnectionStateChanged
        // rebuilds the menu when that state changes.
        menu.findItem(R.id.action_chip_skin).isVisible =
            getBillingService().getConnectionState().value == ConnectionState.CONNECTED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ClassicGameBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * While the board is busy, the skin and restart items return false, so they are not handled. A
     * restart stops the timers before asking for confirmation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onGameExit()
                true
            }
            R.id.action_chip_skin -> if (!isPlaygroundBusy()) {
                onPurchaseClick()
                true
            } else {
                false
            }
            R.id.action_restart -> if (isPlaygroundBusy()) {
                false
            } else {
                stopTimers()
                ConfirmDialogFragment.newInstance(getString(R.string.dialog_game_restart_title))
                    .apply {
                        setListener(confirmRestartListener)
                    }.showSafe(
                        childFragmentManager,
                        "RestartConfirmDialog", this
                    )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The click is logged whatever the billing state. Only CONNECTED opens the store, and
     * NEED_LOGIN starts the login flow.
     */
    private fun onPurchaseClick() {
        logSkinChange()
        lifecycleScope.launch {
            when (getBillingService().getConnectionState().value) {
                ConnectionState.CONNECTED -> {
                    getNavController().navigateSafeDirections(
                        ClassicGameFragmentDirections.actionStoreGlobal()
                    )
                }
                ConnectionState.NEED_LOGIN -> getBillingService().login(requireActivity())
                else -> Unit
            }
        }
    }

    override fun onDismissed() = onStopTipMenu()

    /**
     * When the tip purchase dialog closes, this restores the tip button for the current tip and
     * resumes the timers. With tips disabled, it hides the purchase buttons of an open end dialog.
     */
    private fun onStopTipMenu() {
        updateTipButton(viewModel.tipLiveData.value)
        resumeTimers()
        if (!getSettings().isTipsEnabled()) {
            getEndGameDialog()?.hidePurchaseButtons()
        }
    }

    override fun makeTurn(row: Int, column: Int, direction: Direction) {
        Log.d(
            "ClassicGame",
            "Player made turn (row: $row, column: $column, direction: $direction)"
        )
        // Called before super.makeTurn, so the target is computed on the board as it stands before
        // this move, the state the tip was made for.
        applyTipMove(row, column, direction)
        super.makeTurn(row, column, direction)
    }

    /**
     * The move counts as following the tip when its target cell equals the tip's coordinate. With
     * no tip, nothing is recorded.
     */
    private fun applyTipMove(row: Int, column: Int, direction: Direction) {
        val tip = viewModel.tipLiveData.value
        val coordinate = tip?.coordinate
        val moveCoordinate =
            getTargetCoordinate(viewModel.getPlayground(), Coordinate(row, column), direction)
        if (tip != null && moveCoordinate == coordinate) {
            viewModel.onTipFollowed(tip)
        }
    }

    override fun onDestroy() {
        // Pairs with observeForever in onCreate.
        viewModel.zendeDexLiveData.removeObserver(onZendeDexChanged)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Stops the pulse loop, whose job lifecycleScope would not cancel, before the button it
        // animates goes away.
        scopeJob.cancelChildren()
        super.onDestroyView()
    }

    companion object {
        /**
         * Builds the argument bundle that the restart and next-game navigation pass to a new
         * instance of this screen. A null material config or preset is stored as null under its
         * key.
         */
        fun buildArguments(
            playgroundConfig: PlaygroundConfig,
            playersConfigs: List<PlayerConfig>,
            materialConfig: HashMap<Material, Int>? = null, preset: Preset? = null
        ): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("PLAYGROUND_CONFIG", playgroundConfig)
            bundle.putParcelableArrayList("PLAYERS", ArrayList(playersConfigs))
            bundle.putSerializable("MATERIAL_CONFIGS", materialConfig)
            bundle.putParcelable("KEY_PRESET", preset)
            return bundle
        }
    }

    override fun onNextClassicClick() {
        // Logs with the response of the game just played, then starts action 3, the one onAction
        // maps to nextGame.
        logNextGameClick(viewModel.getGameResponse())
        lifecycleScope.launch {
            startAction(3)
        }
        super.onNextClassicClick()
    }

    /**
     * Sets the toolbar as action bar, observes the view model and billing with the view's
     * lifetime, and sets up the controls. On recreation it re-attaches the restart listener; on a
     * first creation it shows the onboarding. startGame runs last, after every observer and click
     * listener is in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding!!.toolbarLayout.toolbar)
        viewModel.purchaseLiveData.observe(viewLifecycleOwner, onPurchaseChanged)
        viewModel.playersLiveData.observe(viewLifecycleOwner, onPlayerChanged)
        viewModel.tipLiveData.observe(viewLifecycleOwner, onTipChangedObserver)
        getBillingService().getConnectionState().observe(viewLifecycleOwner, onConnectionStateChanged)
        setupTipButton()
        if (savedInstanceState != null) {
            (childFragmentManager.findFragmentByTag("RestartConfirmDialog") as? ConfirmDialogFragment)?.setListener(
                confirmRestartListener
            )
        } else {
            showOnboarding()
        }
        // Once laid out, the manipulator waits in the middle for the first turn.
        binding!!.playground.post {
            lifecycleScope.launch {
                binding?.playground?.placeManipulator(ManipulatorPlace.CENTER)
            }
        }
        binding!!.controls.tipButton.setOnClickListener { onTipClick() }
        binding!!.controls.rotateLeftButton.setOnClickListener { rotate(true) }
        binding!!.controls.rotateRightButton.setOnClickListener { rotate(false) }
        startGame()
    }

    /**
     * Scores come from the current players LiveData, or an empty map when it has no value. The
     * winner is the result's winner, else the current score leader, else the line leader, else
     * null.
     */
    private fun buildEventParams(gameResponse: GameResponse): Map<String, Any> {
        val playerScores =
            this@ClassicGameFragment.viewModel.playersLiveData.value?.map { player -> player.id to player.score }
                ?.toMap() ?: emptyMap()
        val winnerPlayerId = gameResponse.result?.winnerId
            ?: viewModel.scoreLeaderEvent.value?.playerId
            ?: viewModel.lineLeaderEvent.value?.playerId
        return Event.gameResultParams(
            getPlaygroundConfig(),
            getPlayerConfigs(),
            playerScores,
            winnerPlayerId,
            gameResponse,
            viewModel.getStepCount(),
            getStartCount(),
            getMoveCount(),
            getSeed(),
            getPreset(),
            viewModel.getTipsStats()
        )
    }

    /**
     * The dialog is built in a coroutine, while the coin events below are logged at once, before
     * the dialog appears. Any status other than the four win statuses and NO_ACTIVE_PLAYERS throws
     * inside the coroutine.
     */
    private fun openFinishDialog(
        gameResponse: GameResponse,
        scoreInfo: ScoreInfo?
    ) {
        val status = gameResponse.status
        lifecycleScope.launch {
            val builder = EndGameDialog.Builder()
            val winnerPlayerConfig = gameResponse.result?.winnerId?.let {
                getPlayerConfigById(
                    it
                )
            }
            // For a win status, the title depends on whether the winner is local; a missing winner
            // counts as not local and gives the lose title.
            when (status) {
                GameStatus.WIN_BY_SCORE,
                GameStatus.LAST_PLAYER,
                GameStatus.WIN_AS_LINE_LEADER,
                GameStatus.WIN_AS_SCORE_LEADER -> {
                    if (winnerPlayerConfig?.playerType == PlayerType.LOCAL) {
                        builder.setTitle(getString(R.string.dialog_game_win_title))
                    } else {
                        builder.setTitle(getString(R.string.dialog_game_lose_title))
                    }
                }
                GameStatus.NO_ACTIVE_PLAYERS ->
                    builder.setTitle(getString(R.string.dialog_game_draw_title))
                else -> throw Exception("This game status doesn't support")
            }
            when (status) {
                // When a lone local player wins, the win text comes from remote config; in every
                // other case, the winner's name is used. With no winner, no description or chip is
                // set.
                GameStatus.WIN_BY_SCORE, GameStatus.LAST_PLAYER -> {
                    winnerPlayerConfig?.let { playerConfig ->
                        if (playerConfig.playerType == PlayerType.LOCAL
                            && this@ClassicGameFragment.getPlayerConfigs()
                                .hasSingleLocalPlayer()
                        ) {
                            builder.setDescription(
                                getRemoteConfig().getString(RemoteConfigDefaults.LocalGameDefaults.winMessage)
                            )
                        } else {
                            builder.setDescription(
                                getString(
                                    R.string.dialog_game_win_description,
                                    playerConfig.name
                                )
                            )
                        }
                        builder.setWinnerChip(playerConfig.color, ZendeDex.of(playerConfig.zendeDexId).id)
                    }
                }
                GameStatus.WIN_AS_LINE_LEADER, GameStatus.WIN_AS_SCORE_LEADER -> {
                    winnerPlayerConfig?.let { playerConfig ->
                        builder.setDescription(
                            getString(
                                R.string.dialog_game_close_to_win_description,
                                playerConfig.name
                            )
                        )
                        builder.setWinnerChip(
                            playerConfig.color,
                            ZendeDex.of(playerConfig.zendeDexId).id
                        )
                    }
                }
                GameStatus.NO_ACTIVE_PLAYERS -> {
                    builder.setDescription(getString(R.string.dialog_game_draw_description))
                }
                else -> throw Exception("This game status doesn't support")
            }
            // Score info appears only when there is exactly one local player.
            if (this@ClassicGameFragment.getPlayerConfigs()
                    .count { it.playerType == PlayerType.LOCAL } == 1
            ) {
                scoreInfo?.let {
                    builder.setScoreInfo(it)
                }
            }
            builder.setExitButton(
                getString(R.string.dialog_exit),
                R.drawable.ic_dark_button_main_menu
            )
            builder.setNextButton(
                getString(R.string.dialog_next_classic),
                R.drawable.button_next
            )
            builder.setStatisticsButton(
                getString(R.string.dialog_statistics),
                R.drawable.ic_dark_button_statistics_big
            )
            // A positive score offers an ad to double the win and a negative one an ad to rescue
            // the loss. A zero or null score offers no ad.
            if (scoreInfo != null && scoreInfo.score != 0) {
                if (scoreInfo.score > 0) {
                    builder.setRewardedAd(
                        getString(R.string.dialog_rewarded_ads_win),
                        getString(R.string.dialog_game_rewarded_ad_win_description)
                    )
                } else {
                    builder.setRewardedAd(
                        getString(R.string.dialog_rewarded_ads_loss),
                        getString(R.string.dialog_game_rewarded_ad_loss_description)
                    )
                }
            }
            val isSingleLocalWin =
                winnerPlayerConfig?.playerType == PlayerType.LOCAL && this@ClassicGameFragment.getPlayerConfigs()
                    .hasSingleLocalPlayer()
            // The tip offer is added unless a lone local player won, and only when the player has
            // no tips and tips are enabled.
            if (!isSingleLocalWin) {
                if (!viewModel.hasTips() && getSettings().isTipsEnabled()) {
                    builder.setTipText(getRemoteConfig().getString(RemoteConfigDefaults.TipsDefaults.buttonText))
                }
            }
            val dialog = builder.build()
            dialog.showSafe(
                this@ClassicGameFragment.childFragmentManager,
                "EndGameDialog", this@ClassicGameFragment
            )
        }
        // For example, a score of -15 is logged as spending 15.0 coins, and 20 as earning 20.0.
        if (scoreInfo != null && scoreInfo.score != 0) {
            if (scoreInfo.score > 0) {
                logEarnCoins(Math.abs(scoreInfo.score.toDouble()))
            } else {
                logSpendCoins(Math.abs(scoreInfo.score.toDouble()))
            }
        }
    }

    /**
     * Counts local wins while the app is not yet rated. Example with a frequency of 3: a stored 1
     * becomes 2, which is below 3, so 2 is stored and the result is false. The next win reaches 3,
     * both counters reset to 0, and the result is true.
     */
    fun shouldShowRateUs(gameResponse: GameResponse): Boolean {
        val winnerId = gameResponse.result?.winnerId
        val isLocalWin =
            winnerId != null && getPlayerConfigById(winnerId).playerType == PlayerType.LOCAL

        if (!getSettings().isAppRated() && isLocalWin) {
            val winsCount = getSettings().getRateUsWinCount() + 1
            if (winsCount >= getRemoteConfig().getLong(RemoteConfigDefaults.RateUsDefaults.rateUsFrequencyClassic)) {
                getSettings().setRateUsWinCount(0)
                getSettings().setRateUsGameCount(0)
                return true
            }
            getSettings().setRateUsWinCount(winsCount)
        }
        return false
    }
}

/**
 * Each private extension below gives the fragment its own name for one member of settings,
 * billing, a view, the dialog builder or the view model, and only forwards to that member.
 */
private fun AppSettings.isClassicOnboardingShown() = isFirstHintPassed
private fun AppSettings.setClassicOnboardingShown(shown: Boolean) = setFirstHintPassed(shown)
private fun AppSettings.isTipsEnabled() = isMusicEnabled
private fun AppSettings.isAppRated() = isRateUsCompleted
private fun AppSettings.getRateUsWinCount() = getRateUsClassicGameNumber()
private fun AppSettings.setRateUsWinCount(count: Int) = setRateUsClassicGameNumber(count)
private fun AppSettings.setRateUsGameCount(count: Int) = setRateUsPuzzleGameNumber(count)
private fun BillingViewModel.getConnectionState() = connectionState
private fun ScoreBoardView.getInfo() = info
private fun ScoreBoardView.setInfo(text: String) { info = text }
private fun GameTimerView.setTime(time: Int) = updateTime(time)
private fun TurnTimerView.setMaxProcess(max: Int) { maxProcess = max }
private fun ManipulatorView.setSoundManager(sounds: ResourceBinder) { soundManager = sounds }
private fun Board.getChips() = getAllChips()
private fun EndGameDialog.Builder.setWinnerChip(chipColor: Int, zendeDexId: String) = setChip(chipColor, zendeDexId)
private fun EndGameDialog.Builder.setNextButton(text: String, drawableId: Int) = setNextClassicButton(text, drawableId)
private fun EndGameDialog.Builder.setRewardedAd(text: String, description: String) = setRewardedAdButton(text, description)
private fun EndGameDialog.Builder.setTipText(text: String) = setSubscribeButton(text)
/**
 * These LiveData and call aliases on the view model are what the observers and tip handling above
 * use.
 */
private val ClassicGameViewModel.tipLiveData get() = getTipLiveData()
private val ClassicGameViewModel.purchaseLiveData get() = getPurchaseLiveData()
private val ClassicGameViewModel.zendeDexLiveData get() = getMessageLiveData()
private fun ClassicGameViewModel.getGameResponse() = getCurrentResponse()
/**
 * Suspends. onTipClick uses its result to decide between using the tip and offering a purchase.
 */
private suspend fun ClassicGameViewModel.spendTip(tip: Tip) = canUseTip(tip)
private fun ClassicGameViewModel.isTipHintShown() = isTipsEnabled
private fun ClassicGameViewModel.setTipHintShown(shown: Boolean) = setTipsEnabled(shown)
private fun ClassicGameViewModel.useTip(tip: Tip) = markTipUsed(tip)
private fun ClassicGameViewModel.onTipFollowed(tip: Tip) = acceptTip(tip)
private fun ClassicGameViewModel.markTurnStarted(playerId: String) = calculateTip(playerId)

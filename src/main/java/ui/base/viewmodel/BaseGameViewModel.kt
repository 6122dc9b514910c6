/*
 * Runs one game for a screen by wrapping a GameSession, forwarding steps, moves and queries to it
 * and publishing what changed. A session comes either from initGame, which builds it from a
 * GameConfig, or from the SavedStateHandle on construction. Every call that changes the session
 * (initGame, makeStep, makeMove, finish) writes it back under GAME_KEY, so recreation can restore
 * it. Player lists go out through LiveData, and leader changes go out as one-shot
 * SingleLiveEvents. Anything that reads game needs one of those two sources first, and isRunning
 * reports whether there is one.
 */
package ui.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.game.GameStatusProvider
import app.game.view.GameController
import app.game.view.GameSession
import app.score.ScoreInfo
import board.Board
import board.GameSession as Game
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.FinishReason
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.enums.StepStatus
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.algorithm.game.models.GameSnapshot
import com.seldezo.mono4.algorithm.game.models.Leader
import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.Step
import com.seldezo.mono4.algorithm.game.models.StepResponse
import com.seldezo.mono4.core.models.GameConfig
import game.playground.PlayerMapper
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import ui.base.common.SingleLiveEvent
import java.util.LinkedList

abstract class BaseGameViewModel(
    app: Application,
    private val savedState: SavedStateHandle
) : AndroidViewModel(app), GameController, DIAware{

    companion object {
        private const val GAME_KEY = "Game"
    }

    override val di: DI by closestDI(app)

    private val scoreService by instance<GameStatusProvider>()

    val playersLiveData = MutableLiveData<List<Player>>()

    /**
     * SingleLiveEvent hands each leader change to its observer once, so a re-subscribing screen
     * does not get an old announcement again.
     */
    val lineLeaderEvent = SingleLiveEvent<Leader>()

    val scoreLeaderEvent = SingleLiveEvent<Leader>()

    /**
     * Reading this before initGame or a restore throws UninitializedPropertyAccessException.
     */
    final override lateinit var game: GameSession

    /**
     * The player on turn: the session keeps it first in its player list.
     */
    val currentPlayerId: String?
        @JvmName("currentPlayerIdValue") get() = game.getCurrentPlayerId()

    private var scoreInfo: ScoreInfo? = null

    init {
        // If nothing is stored under GAME_KEY, game stays uninitialized until initGame runs.
        savedState.get<Game>(GAME_KEY)?.run { game = this }
    }

    private fun saveGame() {
        // Keeping the session across process recreation requires the stored object to be a type a
        // Bundle accepts.
        savedState[GAME_KEY] = game
    }

    override fun makeStep(step: Step): StepResponse {
        val response = game.makeStep(step)
        // A score point only refreshes players. A new score leader refreshes players and also
        // fires scoreLeaderEvent. A new line leader fires lineLeaderEvent but leaves
        // playersLiveData as it is.
        when (response.status) {
            StepStatus.STEP_IS_DONE_WITH_SCORE_POINT -> {
                playersLiveData.value = game.getPlayers()
            }
            StepStatus.STEP_IS_DONE_WITH_NEW_SCORE_LEADER -> {
                playersLiveData.value = game.getPlayers()
                scoreLeaderEvent.value = game.scoreLeader
            }
            StepStatus.STEP_IS_DONE_WITH_NEW_LINE_LEADER -> {
                lineLeaderEvent.value = game.lineLeader
            }
            else -> {}
        }
        // Saving happens for every status, including ones that publish nothing.
        saveGame()
        return response
    }

    override fun makeMove(playerId: String): StepResponse {
        val response = game.makeMove(playerId)
        // Of all the move outcomes, only this status refreshes the player list.
        if (response.status == StepStatus.STEP_SKIPPED_LAST_TIME) {
            playersLiveData.value = game.getPlayers()
        }
        saveGame()
        return response
    }

    suspend fun updateScoreInfo(
        status: PlayerGameStatus,
        progress: List<Chip>,
        level: AILevel?
    ) {
         // The evaluation result goes straight into computeScore. getScoreInfo returns null until
         // this has finished at least once.
         scoreService.evaluateMove(status, progress, level).let {
             scoreInfo = scoreService.computeScore(it)
        }
    }

    fun getStepCount() = game.getChipCount()

    fun getPlayground(): Board = game.getRules()

    open fun getPlayerGameStatus(playerId: String): PlayerGameStatus = game.getPlayerStatus(playerId)

    open fun getAvailableCoordinates(direction: Direction): List<Coordinate> = game.getLineCoordinates(direction)

    fun getScoreInfo() = scoreInfo

    /**
     * This checks the lateinit backing field, so it is safe to call before any session exists.
     */
    override fun isRunning(): Boolean = ::game.isInitialized

    override fun getSession(): GameSession = game

    override fun getSnapshot(): GameSnapshot {
        val response = game.getCurrentResponse()
        return GameSnapshot(
            chips = game.getRules().getAllChips(),
            lineLeader = game.lineLeader,
            scoreLeader = game.scoreLeader,
            gameStatus = response.status,
            gameResult = response.result,
            players = game.getPlayers().toMutableList(),
        )
    }
    
    open fun initGame(gameConfig: GameConfig) {
        // Players keep the order of playersConfigs.
        val players = LinkedList(gameConfig.playersConfigs.map { PlayerMapper.toPlayer(it) })
        val playgroundConfig = gameConfig.playgroundConfig
        val settings = PlayerMapper.toSettings(playgroundConfig)
        game = Game(1, settings, players)
        playersLiveData.value = players
        gameConfig.preset?.run {
            // Each preset chip is copied, so the session never holds the same Chip objects as the
            // GameConfig preset.
            chips?.let { presetChips ->
                game.setChips(presetChips.map { it.copy() })
            }
        }
        saveGame()
    }

    override fun getCurrentPlayerId() = game.getCurrentPlayerId()

    override fun finish(finishReason: FinishReason): GameResponse {
        // The save runs before the response is returned, so saved state already holds the finished
        // session.
        return game.finish(finishReason).also { saveGame() }
    }

    override fun getCurrentResponse(): GameResponse = game.getCurrentResponse()

}

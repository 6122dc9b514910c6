package board

import android.os.Build
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.FinishReason
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.enums.StepStatus
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.ChipAction
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.algorithm.game.models.GameResult
import com.seldezo.mono4.algorithm.game.models.Leader
import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import com.seldezo.mono4.algorithm.game.models.Step
import com.seldezo.mono4.algorithm.game.models.StepResponse
import app.game.view.GameSession as Game
import app.game.winways.MonoSolver as StepRules
import java.io.Serializable
import java.util.LinkedList

/**
 * Сессия игры. Отвечает за одну игру.
 */
class GameSession(private val gameId: Int, private val settings: PlaygroundSettings, private var players: LinkedList<Player>, private val stepLimit:Int? = null) : Serializable, Game {
    private var board = GameBoard(settings)
    private var result:GameResult? = null

    private fun evaluateResponse() : GameResponse {
        val response = if (status == GameStatus.ACTIVE) {
            if (players.any { it.score >= settings.scoreToWin }) {
                val winner = players.first { it.score >= settings.scoreToWin }
                GameResponse(GameStatus.WIN_BY_SCORE, GameResult(winner.id))
            }
            else if (!StepRules.anyEdgeChip(getRules(), StepRules.getGameDirections(getPlaygroundSettings()))) {
                finish(FinishReason.NO_PLACE_TO_STEP)
            }
            else {
                GameResponse(GameStatus.ACTIVE)
            }
        }
        else {
            GameResponse(status, result)
        }
        applyResponse(response)
        return response
    }

    private fun createLineLeader(playerId: String) : Leader? {
        return if (board.trySetLevel(settings.chipsToWin)) {
            Leader(playerId, board.level)
        }
        else {
            null
        }
    }

    private fun findScoreLeader() : Leader? {
        val scoreLeader = players.maxByOrNull { it.score }
        return if (scoreLeader != null && scoreLeader.score > (this.scoreLeader?.value ?: 0)) {
            Leader(scoreLeader.id, scoreLeader.score)
        } else {
            null
        }
    }

    private var chipCounter: Int = 0
    private fun nextChipId() = ++chipCounter

    private fun findPlayer(id: String): Player {
        return players.first { it.id == id }
    }

    private fun findLeadingPlayer() : Player? {
        return players.asSequence().groupBy { it.score }.maxByOrNull { it.key }?.value?.singleOrNull()
    }

    private fun buildChipActions(
        chips: List<Chip>,
        direction: Direction,
        playerId: String
    ): List<ChipAction> = listOf(
        board.scoreLine(chips, playerId),
        board.moveAfterRemoval(chips, direction, playerId)
    )

    // Status and result of the latest applied response.
    private var status: GameStatus = GameStatus.ACTIVE
    private fun applyResponse(response: GameResponse) {
        status = response.status
        result = response.result
    }

    override var lineLeader : Leader? = null
    override var scoreLeader : Leader? = null

    // Scores a point for every completed line until none is left.
    private fun collectScoreActions(direction: Direction, playerId: String): MutableList<ChipAction> {
        val player = findPlayer(playerId)
        val scoreActions = mutableListOf<ChipAction>()

        var linesToScore: List<Chip>? = board.board.findLines(settings.chipsToWin)
        while (linesToScore != null) {
            player.score += 1
            scoreActions.addAll(buildChipActions(linesToScore, direction, playerId))
            linesToScore = board.board.findLines(settings.chipsToWin)
        }
        return scoreActions
    }

    override fun makeStep(step: Step): StepResponse {
        if (players.peekFirst()?.id != step.playerId) {
            return StepResponse(StepStatus.STEP_DENIED, step.playerId, nextPlayerId = players.peekFirst()?.id)
        }

        val newChip = Chip(nextChipId(), step.playerId, step.coordinate.copy(), step.cost, step.material)

        val actions = board.possibleActions(step.direction, newChip)
        if (actions.isEmpty()) {
            return StepResponse(StepStatus.STEP_DENIED, players.last().id, nextPlayerId = step.playerId)
        }

        val scoreActions = collectScoreActions(step.direction, step.playerId)
        evaluateResponse()

        if (scoreActions.isNotEmpty()) {
            val scoreLeader = findScoreLeader()
            return if (scoreLeader != null) {
                this.scoreLeader = scoreLeader
                StepResponse(StepStatus.STEP_IS_DONE_WITH_NEW_SCORE_LEADER, step.playerId, step.direction, actions + scoreActions, nextPlayerId = step.playerId)
            }
            else {
                StepResponse(StepStatus.STEP_IS_DONE_WITH_SCORE_POINT, step.playerId,  step.direction, actions + scoreActions , nextPlayerId = step.playerId)
            }
        }
        else {
            if (status == GameStatus.ACTIVE) {
                players.addLast(players.pollFirst())
            }
            val currentPlayer = players.peekFirst()?.id

            val lineLeader = createLineLeader(step.playerId)
            return if (lineLeader != null) {
                this.lineLeader = lineLeader
                StepResponse(StepStatus.STEP_IS_DONE_WITH_NEW_LINE_LEADER, step.playerId,  step.direction, actions, nextPlayerId = currentPlayer)
            }
            else {
                StepResponse(StepStatus.STEP_IS_DONE, step.playerId,  step.direction, actions, nextPlayerId = currentPlayer)
            }
        }
    }

    override fun makeMove(playerId: String): StepResponse {
        //If it isn't a current player.
        if (players.peekFirst()?.id  != playerId) {
            return StepResponse(StepStatus.STEP_DENIED, playerId, nextPlayerId = players.peekFirst()?.id)
        }

        val currentPlayer = players.peekFirst()
        if (currentPlayer != null) {
            currentPlayer.skippedTimes += 1

            if (currentPlayer.skippedTimes == settings.skippedTimesToBlock) {
                removePlayers(playerId)
                return StepResponse(
                    StepStatus.STEP_SKIPPED_LAST_TIME,
                    playerId,
                    nextPlayerId = getCurrentPlayerId()
                )
            }
        }
        players.addLast(players.pollFirst())
        return StepResponse(StepStatus.STEP_SKIPPED, playerId, nextPlayerId = players.peekFirst()?.id)
    }

    // todo use defensive copies.
    override fun getRules() = board.board

    override fun getPlaygroundSettings() = settings

    override fun getChipCount() = chipCounter

    fun setChipCount(count: Int) {
        chipCounter = count
    }

    override fun getPlayers(): LinkedList<Player> = players

    override fun getPlayerStatus(playerId: String): PlayerGameStatus {
        return when (status) {
            GameStatus.LAST_PLAYER, GameStatus.WIN_BY_SCORE, GameStatus.WIN_AS_SCORE_LEADER, GameStatus.WIN_AS_LINE_LEADER -> if (result?.winnerId == playerId) PlayerGameStatus.WIN else PlayerGameStatus.LOSS
            GameStatus.NO_ACTIVE_PLAYERS, GameStatus.NETWORK_DISCONNECTED, GameStatus.BLOCKED, GameStatus.STEPS_ENDED -> PlayerGameStatus.LOSS
            GameStatus.ACTIVE-> PlayerGameStatus.NONE
        }
    }

    override fun getLineCoordinates(direction: Direction): List<Coordinate> {
        return board.coordinatesAlong(direction)
    }

    fun removePlayers(vararg playersIds: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            players.removeIf { it.id in playersIds }
        }
        else {
            players.filter { it.id in playersIds }.forEach { players.remove(it) }
        }
        if (players.isEmpty()) {
            applyResponse(GameResponse(GameStatus.NO_ACTIVE_PLAYERS))
        }
        else if (players.size == 1) {
            applyResponse(GameResponse(GameStatus.LAST_PLAYER, GameResult(players.single().id)))
        }
    }

    override fun setChips(chips: List<Chip>) {
        board.setChips(chips)
    }

    override fun getCurrentPlayerId(): String? =
        players.firstOrNull()?.id

    override fun finish(finishReason: FinishReason): GameResponse {
        val response = when (finishReason) {
            FinishReason.STEPS_ENDED -> GameResponse(GameStatus.STEPS_ENDED)
            FinishReason.NETWORK_DISCONNECTED -> GameResponse(GameStatus.NETWORK_DISCONNECTED)
            FinishReason.BLOCKED -> GameResponse(GameStatus.BLOCKED)
            FinishReason.GAME_TIME_ENDED, FinishReason.NO_PLACE_TO_STEP -> {
                val leadingPlayer = findLeadingPlayer()
                val scoreLeader = scoreLeader
                val lineLeader = lineLeader
                when {
                    leadingPlayer != null -> GameResponse(GameStatus.WIN_BY_SCORE, GameResult(leadingPlayer.id))

                    scoreLeader != null -> GameResponse(GameStatus.WIN_AS_SCORE_LEADER, GameResult(scoreLeader.playerId))

                    lineLeader != null -> GameResponse(GameStatus.WIN_AS_LINE_LEADER, GameResult(lineLeader.playerId))

                    else -> GameResponse(GameStatus.NO_ACTIVE_PLAYERS)
                }
            }
        }
        applyResponse(response)
        return response
    }

    override fun getCurrentResponse(): GameResponse {
        return GameResponse(status, result)
    }
}

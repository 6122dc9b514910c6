package app.game.view

import com.seldezo.mono4.algorithm.game.enums.FinishReason
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.algorithm.game.models.GameSnapshot
import com.seldezo.mono4.algorithm.game.models.Step
import com.seldezo.mono4.algorithm.game.models.StepResponse

interface GameController {
    fun makeStep(step: Step): StepResponse

    fun makeMove(move: String): StepResponse

    /**
     * Session, snapshot, current player id and current response are nullable here, unlike
     * GameSession's, so callers must handle null.
     */
    fun getSession(): GameSession?

    fun isRunning(): Boolean

    fun getSnapshot(): GameSnapshot?

    fun getCurrentPlayerId(): String?

    fun finish(reason: FinishReason): GameResponse

    fun getCurrentResponse(): GameResponse?

    /**
     * The names the game screens call: a skipped turn, the session, its state, and whether a kept
     * game has ended.
     */
    fun skipStep(playerId: String): StepResponse = makeMove(playerId)

    val game: GameSession

    fun getState(): GameResponse = getCurrentResponse()!!

    fun isDone(): Boolean = isRunning() && getCurrentResponse()?.status != GameStatus.ACTIVE
}

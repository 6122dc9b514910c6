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
     * Session, snapshot, id and current response are nullable here, unlike GameSession's, so
     * callers must handle null.
     */
    fun getSession(): GameSession?

    fun isRunning(): Boolean

    fun getSnapshot(): GameSnapshot?

    fun getGameId(): String?

    fun finish(reason: FinishReason): GameResponse

    fun getCurrentResponse(): GameResponse?

    /**
     * The names the game screens call: the player on turn (the session's first player), a
     * skipped turn, the session, its state, and whether a kept game has ended.
     */
    fun getCurrentPlayerId(): String? = getGameId()

    fun skipStep(playerId: String): StepResponse = makeMove(playerId)

    val game: GameSession

    fun getState(): GameResponse = getCurrentResponse()!!

    fun isDone(): Boolean = isRunning() && getCurrentResponse()?.status != GameStatus.ACTIVE
}

/*
 * Holds the rules and state of one game. It extends Serializable, so a session can be written with
 * Java serialization. Moves come in as a Step or as a String, and both return a StepResponse.
 * Between moves, callers read back players, statuses, chip counts and line coordinates. finish
 * ends the game for a FinishReason and returns a GameResponse.
 */
package app.game.view

import board.Board
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.FinishReason
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.algorithm.game.models.Leader
import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import com.seldezo.mono4.algorithm.game.models.Step
import com.seldezo.mono4.algorithm.game.models.StepResponse
import java.io.Serializable
import java.util.LinkedList

interface GameSession : Serializable {
    fun makeStep(step: Step): StepResponse

    fun makeMove(move: String): StepResponse

    fun getRules(): Board

    fun getPlaygroundSettings(): PlaygroundSettings

    fun getChipCount(): Int

    fun getPlayers(): LinkedList<Player>

    fun getPlayerStatus(playerId: String): PlayerGameStatus

    fun getLineCoordinates(direction: Direction): List<Coordinate>

    /**
     * Both leaders are nullable and writable, so they can be set or cleared from outside.
     */
    var lineLeader: Leader?

    var scoreLeader: Leader?

    fun setChips(chips: List<Chip>)

    /**
     * Nullable, so callers must handle the case where no current player id is returned.
     */
    fun getCurrentPlayerId(): String?

    fun finish(reason: FinishReason): GameResponse

    fun getCurrentResponse(): GameResponse
}

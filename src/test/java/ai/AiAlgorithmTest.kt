/*
 * Checks the computer's LOW-level move when WIN_OR_BLOCK is its only strategy, at weight 1. The
 * computer must take an open win first, and otherwise block the opponent's three in a row. Each
 * case replays drops on a fresh 6x7 session and builds the algorithm from that session's chips and
 * players.
 */
package ai

import board.GameSession
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.ai.enums.AIStrategy
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import com.seldezo.mono4.algorithm.game.models.Step
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.LinkedList

@RunWith(RobolectricTestRunner::class)
class AiAlgorithmTest {

    private val settings = PlaygroundSettings(rows = 6, columns = 7)

    // The computer "c" moves after the given columns are played in turn, starting with "c", and
    // its move is made in the game.
    private fun aiTurn(vararg columns: Int): Pair<Coordinate, GameSession> {
        val game = GameSession(1, settings, LinkedList(listOf(Player("c"), Player("h"))))
        // Even indexes are c's drops and odd indexes are h's. Each drop enters at row 0 and falls
        // DOWN to the lowest empty row.
        columns.forEachIndexed { i, column -> game.makeStep(Step(if (i % 2 == 0) "c" else "h", Coordinate(0, column), Direction.DOWN)) }
        val ai = AiAlgorithm(game.getRules().getAllChips(), game.getPlayers().map { it.id }, settings,
            mapOf(AIStrategy.WIN_OR_BLOCK to mapOf(AILevel.LOW to 1f)), mapOf(AILevel.LOW to 1f))
        val move = ai.chooseMove(AILevel.LOW, "c")
        // The chosen move is played back into the session so the test can check its outcome.
        game.makeStep(Step("c", move.coordinate, move.direction))
        return move.coordinate to game
    }

    @Test
    fun completesItsOwnLineBeforeBlockingAndBlocksTheOpponents() {
        // c fills column 0 at rows 5, 4 and 3, while h holds row 5 at columns 1 to 3. Both
        // threaten four, and c's win at (2,0) must be chosen over blocking at (5,4).
        val (win, game) = aiTurn(0, 1, 0, 2, 0, 3)
        assertEquals(Coordinate(2, 0), win)
        // The move must actually end the game as a score win, not only land on the expected cell.
        assertEquals(GameStatus.WIN_BY_SCORE, game.getCurrentResponse().status)

        // h again holds row 5 at columns 1 to 3, but c's chip at (5,4) closes that end. So (5,0)
        // is the only block, and c has no three of its own.
        assertEquals(Coordinate(5, 0), aiTurn(4, 1, 4, 2, 6, 3).first)
    }
}

/*
 * Tests MonoSolver on a 6x7 board. findForcedWin must miss the win with limit 1 but find it with
 * limit 2, and the game must confirm that win when it is played out. findBestMove must return the
 * same single cell on every one of 30 calls.
 */
package app.game.winways

import board.GameSession
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import com.seldezo.mono4.algorithm.game.models.Step
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.LinkedList

class MonoSolverTest {

    @Test
    fun findsTheForcedWinThatTheTipShows() {
        val game = GameSession(1, PlaygroundSettings(rows = 6, columns = 7), LinkedList(listOf(Player("a"), Player("b"))))
        fun drop(playerId: String, column: Int) = game.makeStep(Step(playerId, Coordinate(0, column), Direction.DOWN))
        // a lands at (5,2) and (5,3); b stacks on top of them at (4,2) and (4,3).
        listOf("a" to 2, "b" to 2, "a" to 3, "b" to 3).forEach { (p, c) -> drop(p, c) }

        // Directions come from the session's settings and are shared by both searches.
        val directions = MonoSolver.getGameDirections(game.getPlaygroundSettings())
        // With limit 1 no win is found. With 2, the step found is (5,1), which gives a three on
        // row 5 with both ends, (5,0) and (5,4), still empty.
        assertNull(MonoSolver.findForcedWin(game.getRules().copyBoard(), "a", "b", 1, directions))
        val tip = MonoSolver.findForcedWin(game.getRules().copyBoard(), "a", "b", 2, directions)?.step?.coordinate
        assertEquals(Coordinate(5, 1), tip)

        // Whichever end b blocks, a completes the other.
        drop("a", 1)
        // b blocks the (5,0) end, which leaves (5,4) free for a's fourth chip.
        drop("b", 0)
        drop("a", 4)
        // Row 5, columns 1 to 4, now belongs to a.
        assertEquals(GameStatus.WIN_BY_SCORE, game.getCurrentResponse().status)
    }

    @Test
    fun theBestMoveIsTheSafeCellWithTheMostRoomForALine() {
        val game = GameSession(1, PlaygroundSettings(rows = 6, columns = 7), LinkedList(listOf(Player("a"), Player("b"))))
        // a rests at (5,0) and b at (5,2).
        game.makeStep(Step("a", Coordinate(0, 0), Direction.DOWN))
        game.makeStep(Step("b", Coordinate(0, 2), Direction.DOWN))

        // Beside a's chip, (4, 0) is open on every line, and (5, 1) is cut short by b's chip.
        val moves = List(30) {
            // Each call gets a fresh board copy. The set of all 30 results must hold only (4,0),
            // so no call may pick another cell.
            MonoSolver.findBestMove(game.getRules().copyBoard(), game.getPlaygroundSettings(), "a", listOf("b"))
        }
        assertEquals(setOf(Coordinate(4, 0)), moves.toSet())
    }
}

/*
 * Plays small boards through GameSession by dropping chips down columns and checks the step
 * statuses, turn order, scoring, blocking and final results it reports. Every game has two players
 * queued as "a" then "b" and is set by rows, columns, chips in a line to score, score to win and
 * skips before a player is blocked. A drop enters at row 0 moving DOWN, and the session moves the
 * chip to the lowest free row, whose index is rows - 1.
 */
package board

import app.game.view.GameSession as Game
import com.seldezo.mono4.algorithm.game.enums.ActionType
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.FinishReason
import com.seldezo.mono4.algorithm.game.enums.GameStatus
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.algorithm.game.enums.StepStatus
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.algorithm.game.models.GameResult
import com.seldezo.mono4.algorithm.game.models.Player
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import com.seldezo.mono4.algorithm.game.models.Step
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.LinkedList

@RunWith(RobolectricTestRunner::class)
class GameSessionTest {

    /**
     * Defaults: one scored line wins the game and three skips block a player.
     */
    private fun game(rows: Int, columns: Int, chipsToWin: Int, scoreToWin: Int = 1, skipsToBlock: Int = 3): Game =
        GameSession(1, PlaygroundSettings(null, rows, columns, skipsToBlock, scoreToWin = scoreToWin, chipsToWin = chipsToWin),
            LinkedList(listOf(Player("a"), Player("b"))))

    private fun Game.drop(playerId: String, column: Int) = makeStep(Step(playerId, Coordinate(0, column), Direction.DOWN))

    // Plays the moves, each of which must be done, and returns the last response.
    private fun Game.play(vararg moves: Pair<String, Int>) =
        moves.map { (playerId, column) -> drop(playerId, column).also { assertTrue(it.status.isDone()) } }.last()

    @Test
    fun stepAddsChipAndPassesTurnElseIsDenied() {
        val g = game(rows = 2, columns = 3, chipsToWin = 3)
        // On a two-row board the first chip in column 0 lands in row 1, the bottom.
        val first = g.drop("a", 0)
        assertEquals(StepStatus.STEP_IS_DONE, first.status)
        assertEquals("b", first.nextPlayerId)
        assertEquals(Coordinate(1, 0), first.actions.single().changes.single().newCoordinate)
        // It is b's turn, so a second move by a is denied.
        assertEquals(StepStatus.STEP_DENIED, g.drop("a", 1).status)
        g.play("b" to 0)
        // Column 0 now holds two chips on a two-row board, so there is no place; the turn stays
        // with a and no chip is added, leaving 2.
        val noPlace = g.drop("a", 0)
        assertEquals(StepStatus.STEP_DENIED, noPlace.status)
        assertEquals("a", noPlace.nextPlayerId)
        assertEquals(2, g.getRules().getAllChips().size)
    }

    @Test
    fun lineScoresAndScorerMovesAgainUntilScoreToWin() {
        val g = game(rows = 4, columns = 4, chipsToWin = 3, scoreToWin = 2)
        // a fills row 3 at columns 0, 1 and 2 while b stacks on column 0 and drops into column 3,
        // so a's third chip completes a three-chip line.
        val scored = g.play("a" to 0, "b" to 0, "a" to 1, "b" to 3, "a" to 2)
        assertEquals(StepStatus.STEP_IS_DONE_WITH_NEW_SCORE_LEADER, scored.status)
        // The scorer keeps the turn, so a moves again.
        assertEquals("a", scored.nextPlayerId)
        // The first action is not checked; the second clears the line and the third moves the
        // chips that stood above it.
        val (_, line, fall) = scored.actions
        assertEquals(ActionType.SCORE_LINE, line.type)
        assertEquals(listOf(Coordinate(3, 0), Coordinate(3, 1), Coordinate(3, 2)), line.changes.map { it.oldCoordinate })
        // b's chip that stood on the line falls into the cleared row.
        assertEquals(listOf(Coordinate(2, 0) to Coordinate(3, 0)), fall.changes.map { it.oldCoordinate to it.newCoordinate })
        // Only b's chips are left: the one that fell to (3,0) and the one at (3,3).
        assertEquals(listOf("b", "b"), g.getRules().getAllChips().map { it.playerId })
        assertEquals(GameStatus.ACTIVE, g.getCurrentResponse().status)

        // a lands at (3,1), (2,1) and (1,1) in the emptied column 1 while b stacks on columns 0
        // and 3, giving a a vertical line and a second point, which reaches scoreToWin.
        g.play("a" to 1, "b" to 0, "a" to 1, "b" to 3, "a" to 1)
        assertEquals(GameResponse(GameStatus.WIN_BY_SCORE, GameResult("a")), g.getCurrentResponse())
        assertEquals(PlayerGameStatus.WIN, g.getPlayerStatus("a"))
        assertEquals(PlayerGameStatus.LOSS, g.getPlayerStatus("b"))
    }

    @Test
    fun skippingTurnsBlocksThePlayerAndTheLastOneLeftWins() {
        val g = game(rows = 4, columns = 4, chipsToWin = 3, skipsToBlock = 2)
        // It is a's turn, so a skip by b is denied.
        assertEquals(StepStatus.STEP_DENIED, g.makeMove("b").status)
        assertEquals("b", g.makeMove("a").nextPlayerId)
        assertEquals(StepStatus.STEP_SKIPPED, g.makeMove("b").status)
        // a's second skip reaches skipsToBlock 2, so a is blocked on this skip.
        assertEquals(StepStatus.STEP_SKIPPED_LAST_TIME, g.makeMove("a").status)
        // The blocked player is removed from the session, leaving b, who wins as the last player.
        assertEquals(listOf("b"), g.getPlayers().map { it.id })
        assertEquals(GameResponse(GameStatus.LAST_PLAYER, GameResult("b")), g.getCurrentResponse())
    }

    @Test
    fun fullBoardOrTimeoutGoesToTheLeaderAndATieToTheTieBreaks() {
        val leader = game(rows = 4, columns = 4, chipsToWin = 2, scoreToWin = 2)
        // a's two chips stacked in column 0 make a two-chip line, so a leads 1 to 0 when time
        // ends.
        leader.play("a" to 0, "b" to 1, "a" to 0)
        assertEquals(GameResponse(GameStatus.WIN_BY_SCORE, GameResult("a")), leader.finish(FinishReason.GAME_TIME_ENDED))

        val scoreTie = game(rows = 4, columns = 4, chipsToWin = 2, scoreToWin = 2)
        // a scores with the pair in column 0, then b's second chip in column 1 stacks on its first
        // for a pair of its own, so time ends on a 1 to 1 tie, which the session settles in a's
        // favour.
        scoreTie.play("a" to 0, "b" to 1, "a" to 0, "a" to 3, "b" to 1)
        assertEquals(GameResponse(GameStatus.WIN_AS_SCORE_LEADER, GameResult("a")), scoreTie.finish(FinishReason.GAME_TIME_ENDED))

        val full = game(rows = 2, columns = 2, chipsToWin = 3)
        // The 2 by 2 board fills with no room for a three-chip line, and the game ends without a
        // call to finish, naming a as the line leader.
        full.play("a" to 0, "b" to 1, "a" to 0, "b" to 1)
        assertEquals(GameResponse(GameStatus.WIN_AS_LINE_LEADER, GameResult("a")), full.getCurrentResponse())

        // A game finished by time before any move reports NO_ACTIVE_PLAYERS with no result given.
        assertEquals(GameResponse(GameStatus.NO_ACTIVE_PLAYERS), game(rows = 4, columns = 4, chipsToWin = 3).finish(FinishReason.GAME_TIME_ENDED))
    }
}

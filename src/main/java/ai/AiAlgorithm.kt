/*
 * Chooses the next chip placement for an AI player by trying a fixed sequence of move-finding
 * strategies, each delegated to MonoSolver. It returns the first one that yields both a coordinate
 * and a direction. A Board is built once from the constructor's chip list, and every strategy
 * reads that same board. chooseMove first tries the centre on an empty board. It then runs each
 * strategy only if a random roll passes that strategy's probability for the level, scaled by the
 * level's stat factor, and falls back to a first-available move.
 */
package ai

import android.util.Log
import app.game.winways.MonoSolver
import board.Board
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.ai.enums.AIStrategy
import com.seldezo.mono4.algorithm.ai.models.AIResponse
import com.seldezo.mono4.algorithm.ai.models.get
import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.Material
import com.seldezo.mono4.algorithm.game.models.Chip
import com.seldezo.mono4.algorithm.game.models.Coordinate
import com.seldezo.mono4.algorithm.game.models.PlaygroundSettings
import kotlin.random.Random

class AiAlgorithm(
    chips: List<Chip>,
    private val playersIds: List<String>,
    private val settings: PlaygroundSettings,
    private val probabilities: Map<AIStrategy, Map<AILevel, Float>>,
    private val statFactor: Map<AILevel, Float>
) {
    /**
     * Filled once at construction and never given chips by this class afterwards, so the instance
     * reflects only the chips passed in.
     */
    private val board = Board(settings.rows, settings.columns).apply {
        setChips(chips)
    }

    // Drops the chip into the middle column of the bottom row.
    private fun playCenter(): AIResponse? {
        // For a 6 by 7 board this is Coordinate(5, 3). If MonoSolver finds no direction for that
        // cell, the result is null and chooseMove falls through to the strategies.
        val coordinate = Coordinate(board.rows - 1, board.columns / 2)
        val direction: Direction? = MonoSolver.findDirectionWithMove(board, coordinate, MonoSolver.getGameDirections(settings))
        return direction?.let { AIResponse(coordinate, it, Material.ORDINARY) }
    }

    private fun winOrBlock(playerId: String): AIResponse? {
        val win = MonoSolver.findWinningCoordinate(board, settings, playerId)
        // The opponent search runs only when the player has no winning coordinate of their own, so
        // winning always outranks blocking. Opponents are every id in playersIds except playerId.
        val block = win ?: MonoSolver.findOpponentWin(board, settings, playersIds.filter { it != playerId })
        val coordinate = win ?: block
        val direction = coordinate?.let { MonoSolver.findDirectionWithMove(board, it, MonoSolver.getGameDirections(settings)) }
        // A coordinate with no usable direction makes the strategy return null rather than a
        // partial response.
        return if (coordinate == null || direction == null) null else AIResponse(coordinate, direction, Material.ORDINARY)
    }

    /**
     * Each strategy below follows the same shape: MonoSolver picks a coordinate, then a direction
     * is looked up for it, and a null from either step yields null so chooseMove tries the next
     * strategy.
     */
    private fun lineFork(playerId: String): AIResponse? {
        val coordinate = MonoSolver.findDoubleThreatMove(board, settings, playerId, playersIds.filter { it != playerId })
        val direction = coordinate?.let { MonoSolver.findDirectionWithMove(board, it, MonoSolver.getGameDirections(settings)) }
        return if (coordinate == null || direction == null) null else AIResponse(coordinate, direction, Material.ORDINARY)
    }

    private fun abstractFork(playerId: String): AIResponse? {
        val coordinate = MonoSolver.pickBestMove(
            board = board,
            settings = settings,
            playerId = playerId,
            playersIds = playersIds
        )
        val direction = coordinate?.let { MonoSolver.findDirectionWithMove(board, it, MonoSolver.getGameDirections(settings)) }
        return if (coordinate == null || direction == null) null else AIResponse(coordinate, direction, Material.ORDINARY)
    }

    private fun bite(playerId: String): AIResponse? {
        val coordinate = MonoSolver.findImmediateWin(
            board = board,
            settings = settings,
            playerId = playerId,
            opponentIds = playersIds.filter { it != playerId }
        )
        val direction = coordinate?.let { MonoSolver.findDirectionWithMove(board, it, MonoSolver.getGameDirections(settings)) }
        return if (coordinate == null || direction == null) null else AIResponse(coordinate, direction, Material.ORDINARY)
    }

    private fun adjust(playerId: String): AIResponse? {
        val coordinate = MonoSolver.findBestMove(
            board = board,
            settings = settings,
            playerId = playerId,
            opponentIds = playersIds.filter { it != playerId }
        )
        val direction = coordinate?.let { MonoSolver.findDirectionWithMove(board, it, MonoSolver.getGameDirections(settings)) }
        return if (coordinate == null || direction == null) null else AIResponse(coordinate, direction, Material.ORDINARY)
    }

    private fun notGiveToWinRandom(playerId: String): AIResponse? {
        val coordinate = MonoSolver.findSafeEdgeMove(
            board = board,
            settings = settings,
            playerId = playerId,
            opponentIds = playersIds.filter { it != playerId }
        )
        val direction = coordinate?.let { MonoSolver.findDirectionWithMove(board, it, MonoSolver.getGameDirections(settings)) }
        return if (coordinate == null || direction == null) null else AIResponse(coordinate, direction, Material.ORDINARY)
    }

    private fun random(): AIResponse {
        val coordinate = MonoSolver.findFirstDirectionMove(board, MonoSolver.getGameDirections(settings))
        val direction = coordinate?.let { MonoSolver.findDirectionWithMove(board, it, MonoSolver.getGameDirections(settings)) }
        // Throws IllegalStateException when either lookup is null. So unlike the other strategies
        // this one never returns null, and chooseMove ends with either a response or an exception.
        return coordinate?.let { coord ->
            direction?.let { AIResponse(coord, it, Material.ORDINARY) }
        } ?: error("Game should be draw as there is no possible position to insert chip")
    }

    private fun rollChance(probability: Float): Boolean {
        // nextDouble draws from [0, 1). A probability of 0.6 with a stat factor of 1.5 gives 0.9
        // and passes about nine times in ten; any value at or above 1 always passes, and any value
        // at or below 0 never does.
        return Random.nextDouble(0.0, 1.0) < probability
    }

    /**
     * Strategies run in this fixed order, each gated by its own independent roll, and the first
     * non-null response is returned. A failed roll or a null result moves on to the next.
     * statFactor.getValue throws if the level has no entry.
     */
    fun chooseMove(level: AILevel, playerId: String): AIResponse {
        // If the centre cell has no direction, an empty board goes through the same strategy chain
        // as any other.
        if (board.isEmpty()) playCenter()?.let { return it }
        if (rollChance(probabilities[AIStrategy.WIN_OR_BLOCK, level] * statFactor.getValue(level))) {
            Log.d("AIAlgorithm", "Win or block")
            winOrBlock(playerId)?.let { return it }
        }
        if (rollChance(probabilities[AIStrategy.LINE_FORK, level] * statFactor.getValue(level))) {
            Log.d("AIAlgorithm", "Line fork")
            lineFork(playerId)?.let { return it }
        }
        if (rollChance(probabilities[AIStrategy.ABSTRACT_FORK, level] * statFactor.getValue(level))) {
            Log.d("AIAlgorithm", "Abstract fork")
            abstractFork(playerId)?.let { return it }
        }
        if (rollChance(probabilities[AIStrategy.BITE, level] * statFactor.getValue(level))) {
            Log.d("AIAlgorithm", "Bite")
            bite(playerId)?.let { return it }
        }
        if (rollChance(probabilities[AIStrategy.ADJUST, level] * statFactor.getValue(level))) {
            Log.d("AIAlgorithm", "Adjust")
            adjust(playerId)?.let { return it }
        }
        if (rollChance(probabilities[AIStrategy.NOT_GIVE_TO_WIN_RANDOM, level] * statFactor.getValue(level))) {
            Log.d("AIAlgorithm", "Not give to win random")
            notGiveToWinRandom(playerId)?.let { return it }
        }
        Log.d("AIAlgorithm", "Random")
        return random()
    }

    companion object {

    }
}

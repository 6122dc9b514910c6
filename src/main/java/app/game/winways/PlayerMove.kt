package app.game.winways

import com.seldezo.mono4.algorithm.game.models.Coordinate

/**
 * One chip placed by one player, as the solver records it.
 */
data class PlayerMove(val playerId: String, val coordinate: Coordinate)

/*
 * Describes a suggested move for a player at a coordinate and direction. isUsed is its only
 * mutable field.
 */
package com.seldezo.mono4.core.models

import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.models.Coordinate

data class Tip(
    val playerId: String,
    val coordinate: Coordinate,
    val direction: Direction,
    val isRandom: Boolean,
    var isUsed: Boolean = false
)

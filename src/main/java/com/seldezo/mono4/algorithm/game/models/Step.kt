/*
 * Describes one move by a player at a coordinate in a direction; cost is mutable and defaults to
 * zero, and material defaults to ORDINARY.
 */
package com.seldezo.mono4.algorithm.game.models

import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.Material
import java.io.Serializable

data class Step(
    val playerId: String,
    val coordinate: Coordinate,
    val direction: Direction,
    var cost: Int = 0,
    val material: Material = Material.ORDINARY,
) : Serializable

/*
 * Describes one change to a chip: its type, id, owner and material are required, while new and old
 * position, weight and previous owner default to null.
 */
package com.seldezo.mono4.algorithm.game.models

import com.seldezo.mono4.algorithm.game.enums.ChangeType
import com.seldezo.mono4.algorithm.game.enums.Material
import java.io.Serializable

data class ChipChange(
    val type: ChangeType,
    val chipId: Int,
    val playerId: String,
    val material: Material,
    val newCoordinate: Coordinate? = null,
    val newWeight: Int? = null,
    val oldCoordinate: Coordinate? = null,
    val oldWeight: Int? = null,
    val oldPlayerId: String? = null,
) : Serializable

/*
 * Holds one player's step outcome as a serializable value: status, acting player, direction, chip
 * actions and next player.
 */
package com.seldezo.mono4.algorithm.game.models

import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.StepStatus
import java.io.Serializable

/**
 * Omitted fields default to DOWN, an empty action list and a null next player.
 */
data class StepResponse(
	val status: StepStatus,
	val playerId: String,
	val direction: Direction = Direction.DOWN,
	val actions: List<ChipAction> = emptyList(),
	val nextPlayerId: String? = null
) : Serializable

/*
 * Pairs a player id with an integer value, serializable for transfer.
 */
package com.seldezo.mono4.algorithm.game.models

import java.io.Serializable

data class Leader(
    val playerId: String,
    val value: Int,
) : Serializable

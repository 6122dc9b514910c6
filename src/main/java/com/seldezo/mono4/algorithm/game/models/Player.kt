/*
 * Mutable player record of id, score and skip count, both counts starting at zero.
 */
package com.seldezo.mono4.algorithm.game.models

import java.io.Serializable

data class Player(
    var id: String,
    var score: Int = 0,
    var skippedTimes: Int = 0,
) : Serializable

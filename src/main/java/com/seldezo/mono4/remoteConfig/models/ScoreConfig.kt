/*
 * Scoring parameters; aiFactor maps each AI level to a Double factor and is empty by default.
 */
package com.seldezo.mono4.remoteConfig.models

import com.seldezo.mono4.algorithm.ai.enums.AILevel

data class ScoreConfig(
    val initial: Int,
    val chip: Int,
    val maxUpdate: Int,
    val aiFactor: Map<AILevel, Double> = mapOf()
)

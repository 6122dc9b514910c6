/*
 * Puzzle count settings; every field falls back to its default when not passed.
 */
package com.seldezo.mono4.remoteConfig.models

class PuzzlesNumberConfig(
    val freeNumber: Int = 21,
    val subscriptionNumber: Int = 13,
    val adNumber: Int = 1,
    val numberByPeriod: Int = 8,
    val period: Int = 7
)

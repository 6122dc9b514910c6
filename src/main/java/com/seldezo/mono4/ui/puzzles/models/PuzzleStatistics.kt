/*
 * Serializable per-puzzle record of wins, losses, exits and a time value.
 */
package com.seldezo.mono4.ui.puzzles.models

import java.io.Serializable

data class PuzzleStatistics(val puzzleId: Int, val wins: Int, val losses: Int, val exits: Int, val time: Long) : Serializable

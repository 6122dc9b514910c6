/*
 * Serializable game modes: hit, move, rotate and puzzle, with no behaviour attached.
 */
package com.seldezo.mono4.algorithm.game.enums

import java.io.Serializable

enum class GameMode : Serializable {
    HIT,
    MOVE,
    ROTATE,
    PUZZLE
}

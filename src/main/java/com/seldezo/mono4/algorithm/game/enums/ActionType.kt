/*
 * Serializable kinds of chip action: move, hit, add, rotate, delete and score line.
 */
package com.seldezo.mono4.algorithm.game.enums

import java.io.Serializable

enum class ActionType : Serializable {
    MOVE,
    HIT,
    ADD,
    ROTATE,
    DELETE,
    SCORE_LINE
}

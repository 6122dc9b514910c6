/*
 * Models four orthogonal directions plus two diagonals and measures rotations between orthogonal
 * ones in steps of ninety degrees. getAngleTo sorts a pair by how many quarter turns apart they
 * are, getNext steps one quarter turn, and isClockwise compares against that step. Diagonals pass
 * only through getAngleTo, and only when both sides are equal; otherwise the methods throw.
 */
package com.seldezo.mono4.algorithm.game.enums

import java.io.Serializable

enum class Direction : Serializable {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    MAIN_DIAGONAL,
    SIDE_DIAGONAL;

    /**
     * Angle If direction: [this] rotated to direction: [other]
     * In degrees.
     * Clockwise by default.
     */
    fun getAngleTo(other: Direction, clockwise: Boolean = true): Float {
       // For example, UP to RIGHT falls in the first branch and gives 270 clockwise or -90
       // otherwise, while UP to LEFT falls in the third and gives 90 or -270.
       return when {
            (this == DOWN && other == LEFT) || (this == LEFT && other == UP) ||
                    (this == UP && other == RIGHT) || (this == RIGHT && other == DOWN) -> {
               if (clockwise) 90f * 3
               else -90f
           }
            (this == UP && other == DOWN) || (this == LEFT && other == RIGHT) ||
                    (this == DOWN && other == UP) || (this == RIGHT && other == LEFT) -> {
               // Opposite directions are half a turn apart, so the clockwise flag is ignored.
               90f * 2
           }
            (this == DOWN && other == RIGHT) || (this == LEFT && other == DOWN) ||
                    (this == UP && other == LEFT) || (this == RIGHT && other == UP) -> {
               if (clockwise) 90f
               else -90f * 3
           }
            // Checked after the orthogonal pairs, so this is the only way a diagonal returns
            // without throwing.
            this == other -> 0f
            else -> throw Exception("This angle doesn't supported")
        }
    }

    /**
     * Clockwise by default.
     */
    fun getNext(clockwise: Boolean = true): Direction {
        return when(this) {
            UP -> if (clockwise) RIGHT else LEFT
            RIGHT -> if (clockwise) DOWN else UP
            DOWN -> if (clockwise) LEFT else RIGHT
            LEFT -> if (clockwise) UP else DOWN
            else -> throw Exception("This direction doesn't supported")
        }
    }

    fun isClockwise(nextDirection: Direction): Boolean {
        // True only for the counter-clockwise neighbour: UP.isClockwise(LEFT) is true and
        // UP.isClockwise(RIGHT) is false.
        return nextDirection == getNext(false)
    }
}

/*
 * Per-player result of a game: win, loss, draw or NONE.
 */
package com.seldezo.mono4.algorithm.game.enums

enum class PlayerGameStatus {
    WIN,
    LOSS,
    DRAW,
    NONE
}

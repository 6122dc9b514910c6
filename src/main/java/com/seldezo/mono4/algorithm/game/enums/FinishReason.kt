/*
 * Lists why a game finished: time, no place, steps, disconnection or block.
 */
package com.seldezo.mono4.algorithm.game.enums

enum class FinishReason {
    GAME_TIME_ENDED,
    NO_PLACE_TO_STEP,
    STEPS_ENDED,
    NETWORK_DISCONNECTED,
    BLOCKED
}

/*
 * Names six AI move strategies as plain constants with no behaviour.
 */
package com.seldezo.mono4.algorithm.ai.enums

enum class AIStrategy {
    WIN_OR_BLOCK,
    LINE_FORK,
    ABSTRACT_FORK,
    BITE,
    ADJUST,
    NOT_GIVE_TO_WIN_RANDOM
}

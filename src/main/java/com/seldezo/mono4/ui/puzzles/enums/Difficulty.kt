package com.seldezo.mono4.ui.puzzles.enums

/**
 * A puzzle's difficulty, stored by name in the puzzle JSON ("difficulty":"EASY").
 */
enum class Difficulty {
    EASY,
    MEDIUM
}

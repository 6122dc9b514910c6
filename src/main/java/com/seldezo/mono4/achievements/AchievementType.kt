/*
 * Enumerates achievement categories: puzzle, classic and online games, plus NONE.
 */
package com.seldezo.mono4.achievements

enum class AchievementType {
    PUZZLE_GAME,
    CLASSIC_GAME,
    ONLINE_GAME,
    NONE
}

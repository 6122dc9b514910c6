/*
 * Enumerates the two quick-game choices: puzzle game or local game.
 */
package com.seldezo.mono4.remoteConfig.models

enum class QuickGameType {
    PUZZLE_GAME, LOCAL_GAME
}

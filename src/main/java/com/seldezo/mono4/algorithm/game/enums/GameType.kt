package com.seldezo.mono4.algorithm.game.enums

enum class GameType {
    PUZZLE,
    CLASSIC_AI,
    CLASSIC_FRIENDLY,
    ONLINE_QUICK,
    ONLINE_FRIENDLY
}

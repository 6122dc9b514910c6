/*
 * Game outcome states, each with a readable key, plus a check for which of them count as wins.
 */
package com.seldezo.mono4.algorithm.game.enums

import java.io.Serializable

enum class GameStatus (val key: String) : Serializable {
    WIN_AS_LINE_LEADER("As Line Leader"),
    WIN_BY_SCORE("By Score"),
    WIN_AS_SCORE_LEADER("As Score Leader"),
    LAST_PLAYER("Last Player"),
    ACTIVE("Not Finished"),
    NO_ACTIVE_PLAYERS("No Active Players"),
    STEPS_ENDED("Steps Ended"),
    NETWORK_DISCONNECTED("Network Disconnected"),
    BLOCKED("Blocked");

    /**
     * Only the three WIN_ constants and LAST_PLAYER are true; ACTIVE and every other ending give
     * false.
     */
    fun isWin() = listOf(WIN_BY_SCORE, WIN_AS_SCORE_LEADER, WIN_AS_LINE_LEADER, LAST_PLAYER).contains(this)
}

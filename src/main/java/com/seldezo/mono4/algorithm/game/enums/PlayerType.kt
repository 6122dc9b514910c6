/*
 * Who controls a player: a local user, a remote peer or the computer.
 */
package com.seldezo.mono4.algorithm.game.enums

enum class PlayerType {
    LOCAL,
    REMOTE,
     COMPUTER
 }

/*
 * Serializable kinds of single chip change: add, move, delete and win.
 */
package com.seldezo.mono4.algorithm.game.enums

import java.io.Serializable

enum class ChangeType: Serializable {
    ADD, MOVE, DELETE, WIN
}

/*
 * Holds a numbered puzzle whose JSON text can change while id and number stay fixed.
 */
package com.seldezo.mono4.database.local.models

class Puzzle(
    val id: Int,
    val number: Int,
    var puzzleJson: String
)

/*
 * Single callback with no arguments, through which a board change is reported.
 */
package app.game.view

interface BoardListener {
    fun onBoardChanged()
}

/*
 * Callback that receives the index of the board column that was clicked.
 */
package app.game.view

interface ColumnClickListener {
    fun onColumnClick(column: Int)
}

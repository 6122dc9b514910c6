package app.game.view

/**
 * Score and move count are set independently. Visibility is toggled by hide and show.
 */
interface ScorePanelView {
    fun setScore(score: Int)
    fun setMoves(moves: Int)
    fun hide()
    fun show()

    // The turn countdown goes to the bar's progress; a remote player's turn has none to show.
    fun updateTime(time: Int) = setScore(time)
    fun showRemoteTurn() = hide()
}

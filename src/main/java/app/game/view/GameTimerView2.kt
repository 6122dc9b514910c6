package app.game.view

/**
 * The setter and getter names differ. Both use whole seconds as Int.
 */
interface GameTimerView2 {
    fun setGameTimeInSeconds2(value: Int)

    fun getGameTimeInSeconds(): Int
}

package app.game.view

/**
 * The game clock on screen: updateTime takes milliseconds and keeps gameTimeInSeconds, in whole
 * seconds, in step with what it shows.
 */
interface GameTimerView2 {
    var gameTimeInSeconds: Int

    fun updateTime(timeMillis: Int)
}

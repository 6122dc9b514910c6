package app.game.winways

/**
 * A step of a forced win with the winning continuations after each opponent reply. opponentSteps
 * is left out of equals, so equal continuations are kept once.
 */
data class WinWay(val step: PlayerMove, val responses: List<WinWay> = emptyList()) {
    var opponentSteps: List<PlayerMove> = emptyList()
}

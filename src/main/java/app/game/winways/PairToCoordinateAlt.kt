/*
 * Returns the second element, the coordinate, of a string-and-coordinate pair, ignoring the
 * string.
 */
package app.game.winways

import com.seldezo.mono4.algorithm.game.models.Coordinate

object PairToCoordinateAlt : Function1<Pair<String, Coordinate>, Coordinate> {
    override fun invoke(p1: Pair<String, Coordinate>): Coordinate = p1.second
}

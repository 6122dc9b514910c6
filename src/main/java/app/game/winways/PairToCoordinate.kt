/*
 * Returns the coordinate half of an owner-and-coordinate pair, dropping the owner id.
 */
package app.game.winways

import com.seldezo.mono4.algorithm.game.models.Coordinate

object PairToCoordinate : Function1<Pair<String, Coordinate>, Coordinate> {
    override fun invoke(p1: Pair<String, Coordinate>): Coordinate = p1.second
}

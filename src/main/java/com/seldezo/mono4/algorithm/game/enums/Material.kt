/*
 * Chip materials in a cycle where tree hits water, water hits fire and fire hits tree; ORDINARY
 * takes no part.
 */
package com.seldezo.mono4.algorithm.game.enums

import java.io.Serializable

enum class Material : Serializable {
    ORDINARY,
    FIRE,
    WATER,
    TREE;

    fun hit(other: Material): Boolean {
        return (this == TREE && other == WATER) ||
                (this == WATER && other == FIRE) ||
                (this == FIRE && other == TREE)
    }
}

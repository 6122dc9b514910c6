/*
 * Generic tree node pairing a value with a player id and an optional winner id, with its children
 * kept in nextSteps.
 */
package com.seldezo.mono4.ui.puzzles.models

class WinWay<T>(var value: T, val playerId: String, val winnerId: String? = null) {
    private var previousStep: WinWay<T>? = null

    var nextSteps: List<WinWay<T>> = emptyList()

    /**
     * Nodes are equal only when their values match and both are childless. A null value is never
     * equal, not even to another null.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null || other !is WinWay<*>) false
        else value?.equals(other.value) ?: false &&
                nextSteps.isEmpty() &&
                other.nextSteps.isEmpty()
    }

    override fun hashCode(): Int = (31 * value.hashCode() + previousStep.hashCode()) * 31 + nextSteps.hashCode()

    override fun toString(): String {
        var result = value.toString()
        if (nextSteps.isNotEmpty()) {
            // A node a with leaves b and c prints "a {[b, c] }".
            result += " {${nextSteps.map { it.toString() }}" + " }"
        }
        return result
    }
}

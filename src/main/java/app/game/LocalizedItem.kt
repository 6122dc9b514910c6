/*
 * Exposes a single Int, resId, which is the type ResourceBinder's bind and play accept.
 */
package app.game

interface LocalizedItem {
    val resId: Int
}

/*
 * Holds a single Int resId. It has the same shape as LocalizedItem but is a separate type.
 */
package app.game

interface ResourceItem {
    val resId: Int
}

/*
 * Binds a LocalizedItem. play is a default method that only forwards to bind.
 */
package app.game

interface ResourceBinder {
    fun bind(item: LocalizedItem)

    fun play(item: LocalizedItem) = bind(item)
}

/*
 * Typed key with a non-null default. pair joins key and default and is recomputed on each read.
 */
package app.game

interface PreferenceKey<T : Any> {
    val default: T
    val key: String

    val pair: Pair<String, T>
        get() = key to default
}

package app.game

interface PreferenceKey<T> {
    fun getDefault(): T
    fun getKey(): String

    /**
     * Implementers supply only key and default. A key "k" with default 3 gives "k" to 3.
     */
    fun getPair(): Pair<String, T> {
        return getKey() to getDefault()
    }
}

package app.game

interface PreferenceSetter {
    /**
     * Leaving out value passes false.
     */
    fun set(id: ResourceItem, value: Boolean = false)

    /** Plays [id] once, without looping. */
    fun play(id: ResourceItem) = set(id, false)
}

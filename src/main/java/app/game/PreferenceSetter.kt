package app.game

interface PreferenceSetter {
    /**
     * Leaving out value passes false.
     */
    fun set(id: ResourceItem, value: Boolean = false)
}

/*
 * store suspends and takes any item, while clear is a plain call taking any id.
 */
package app.sync

interface SuspendStore {
    suspend fun store(item: Any)
    fun clear(id: Any)
}

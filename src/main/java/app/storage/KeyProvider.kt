/*
 * Exposes one read-only String key to its callers.
 */
package app.storage

interface KeyProvider {
    val key: String
}

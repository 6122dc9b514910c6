package app.playground

/**
 * Supplies the value it was created with.
 */
class ValueSupplier(private val value: Any?) :
    () -> Any? {
    override fun invoke(): Any? {
        // The same stored value, possibly null, is returned on every call.
        return this.value
    }
}

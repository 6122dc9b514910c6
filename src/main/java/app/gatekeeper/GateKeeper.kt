/*
 * Pairs a flag name with its boolean value; equality compares both fields.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)

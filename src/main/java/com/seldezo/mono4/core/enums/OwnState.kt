/*
 * Ownership states of an item; PENDING counts as neither owned nor not owned.
 */
package com.seldezo.mono4.core.enums

enum class OwnState {
    NOT_OWNED,
    FREE,
    STORE,
    ACHIEVEMENT,
    PENDING;

    fun isNotOwned() = this == NOT_OWNED
    fun isOwned() = this == FREE || this == STORE || this == ACHIEVEMENT
    fun isPending() = this == PENDING
}

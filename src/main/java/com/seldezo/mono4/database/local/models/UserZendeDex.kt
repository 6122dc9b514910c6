/*
 * Pairs a skin id with its ownership state, compared by value.
 */
package com.seldezo.mono4.database.local.models

import com.seldezo.mono4.core.enums.OwnState

data class UserZendeDex(
    val skinId: String,
    val ownState: OwnState
)

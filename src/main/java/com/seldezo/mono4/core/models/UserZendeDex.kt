/*
 * Pairs a ZendeDex value with its changeable ownership state, optional SkuDetails and an in-use
 * flag.
 */
package com.seldezo.mono4.core.models

import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.enums.OwnState

data class UserZendeDex(
        val skin: ZendeDex,
        var ownState: OwnState,
        var skuDetails: SkuDetails? = null,
        var isUsed: Boolean = false
)

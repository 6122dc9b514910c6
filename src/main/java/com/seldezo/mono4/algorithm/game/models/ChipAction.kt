/*
 * Serializable action: its type plus the list of chip changes, empty by default.
 */
package com.seldezo.mono4.algorithm.game.models

import com.seldezo.mono4.algorithm.game.enums.ActionType
import java.io.Serializable

data class ChipAction(val type: ActionType, val changes: List<ChipChange> = emptyList()) : Serializable {
}

/*
 * Names the stages of a participant, from no state to having left.
 */
package com.seldezo.mono4.core.enums

enum class ParticipantState {
    NONE,
    JOINED,
    PLAYING,
    LEAVED
}

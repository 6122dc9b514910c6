/*
 * Names the states of a game room, from not existing to playing.
 */
package com.seldezo.mono4.core.enums

enum class RoomState {
    NOT_EXIST,
    CONNECTING,
    CREATED,
    CONNECTED,
    PLAYING
}

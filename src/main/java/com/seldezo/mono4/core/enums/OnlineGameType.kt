/*
 * Names the ways an online game can be started or joined.
 */
package com.seldezo.mono4.core.enums

enum class OnlineGameType {
    QUICK_GAME,
    GAME_WITH_FRIENDS,
    REMATCH,
    ACCEPT_INVITATION
}

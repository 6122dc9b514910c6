/*
 * Kinds of game message, Serializable so they can travel inside serialized payloads.
 */
package com.seldezo.mono4.ui.base.enums

import java.io.Serializable

enum class MessageType : Serializable {
    START_GAME, PAUSE_GAME, RESUME_GAME, RESTART_GAME, FINISH_GAME, EXIT_GAME, STEP, SKIP_STEP,
    GAME_SNAPSHOT, DEFINE_HOST,
}

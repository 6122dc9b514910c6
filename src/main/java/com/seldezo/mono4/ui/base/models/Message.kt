/*
 * Pairs a message type with a keyed payload that defaults to an empty map.
 */
package com.seldezo.mono4.ui.base.models

import com.seldezo.mono4.ui.base.enums.MessageType
import java.io.Serializable

data class Message(val type: MessageType, val data: Map<String, Any> = emptyMap()) : Serializable

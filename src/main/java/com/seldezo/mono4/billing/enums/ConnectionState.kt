/*
 * Names the states a billing connection can be in, one of them needing a login.
 */
package com.seldezo.mono4.billing.enums

enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    NEED_LOGIN
}

/*
 * Marks whether a configuration comes from a server or is local.
 */
package com.seldezo.mono4.ui.base.enums

enum class ConfigType {
    SERVER, LOCAL
}

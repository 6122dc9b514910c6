/*
 * Lists two themes, each carrying a string key.
 */
package com.seldezo.mono4.utils

@Suppress("UNUSED")
enum class Theme(val key: String) {
    DARK(key = "Dark"), SKY(key = "Sky");
}

/*
 * Lists controls, each paired with a readable key string beside its constant name.
 */
package com.seldezo.mono4.ui.base.enums

enum class Control(val key: String) {
    LOCK(key = "Lock"),
    SUBSCRIBE(key = "Subscribe"),
    ADD_PUZZLE(key = "Add Puzzle"),
    RESCUE(key = "Rescue"),
    DOUBLE_SCORE(key = "Double Score")
}

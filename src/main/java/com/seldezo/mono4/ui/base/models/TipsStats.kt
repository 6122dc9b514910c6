/*
 * Mutable counters for tip interactions, each starting at zero.
 */
package com.seldezo.mono4.ui.base.models

data class TipsStats(
        var click: Int = 0,
        var used: Int = 0,
        var accepted: Int = 0,
        var random: Int = 0,
        var useful: Int = 0)

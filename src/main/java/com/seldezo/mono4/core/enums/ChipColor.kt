/*
 * Maps each chip color to an ARGB int parsed from a hex string, with a white EXPLODE entry kept
 * apart from the playable colors.
 */
package com.seldezo.mono4.core.enums

import android.graphics.Color

enum class ChipColor(val color: Int) {
    GREEN(Color.parseColor("#7ED321")),
    BLUE(Color.parseColor("#1E82F7")),
    YELLOW(Color.parseColor("#FEC30A")),
    PURPLE(Color.parseColor("#BD10E0")),
    RED(Color.parseColor("#FA0007")),
    EXPLODE(Color.WHITE);

    companion object {
        // Every playable color, without EXPLODE
        fun all(): List<ChipColor> = values().subtract(listOf(EXPLODE)).toList()

        /**
         * Reverse lookup by ARGB int; an int matching no entry throws, so only the values of these
         * constants round-trip.
         */
        fun of(color: Int): ChipColor = values().firstOrNull { it.color == color } ?: throw Exception("Unsupported chip color")

    }
}

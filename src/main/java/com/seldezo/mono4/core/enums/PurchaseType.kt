/*
 * Pairs each purchase kind with a readable key; the key can differ from the name, as WIN_GAME's
 * "Won Game" shows.
 */
package com.seldezo.mono4.core.enums

enum class PurchaseType(val key: String) {
    UNLIMITED_TIPS("Unlimited Tips"),
    FULL_SETTINGS("Full Settings"),
    HIGH_DIFFICULTY("AI High Difficulty"),
    SUBSCRIPTION("Subscription"),
    LOSE_GAME("Lose Game"),
    WIN_GAME("Won Game")
}

/*
 * Names the app's screens, each paired with a readable key string. The key differs from the
 * constant name in case and spacing, and sometimes in wording: PURCHASE_TIPS maps to "Purchase
 * Unlimited Tips" and NEW_CHIP_SKIN maps to "New Disc".
 */
package com.seldezo.mono4.ui.base.enums

enum class Screen(val key: String) {
    MAIN(key = "Main"),
    SETTINGS(key = "Settings"),
    PUZZLES_LIST(key = "Puzzles List"),
    PUZZLE_GAME(key = "Puzzle Game"),
    PUZZLE_GAME_WIN(key = "Puzzle Game Win"),
    PUZZLE_GAME_LOSE(key = "Puzzle Game Lose"),
    CLASSIC_GAME_SETTINGS(key = "Classic Game Settings"),
    CLASSIC_GAME(key = "Classic Game"),
    CLASSIC_GAME_FINISH(key = "Classic Game Finish"),
    ONLINE(key = "Online"),
    ONLINE_GAME(key = "Online Game"),
    SUBSCRIPTION(key = "Subscription"),
    PURCHASE_TIPS(key = "Purchase Unlimited Tips"),
    PURCHASE_FULL_SETTINGS(key = "Purchase Full Settings"),
    BUY_HIGH_DIFFICULTY(key = "Buy AI High Difficulty"),
    RATE_US(key = "Rate Us"),
    NEW_CHIP_SKIN(key = "New Disc"),
    STATISTICS(key = "Statistics")
}

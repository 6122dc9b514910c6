/*
 * Defines the names of analytics events and builds the parameter maps sent with them. Each nested
 * enum groups the events of one screen or flow and exposes its string through KeyProvider.key.
 * Several enums reuse the same string, for example "Purchase Buy Click", so the string alone does
 * not tell them apart; the enum type does. The format functions turn raw seconds and counts into
 * short labels or coarse buckets. The three params builders call those functions while building a
 * map from the playground config and the player configs, and for results also from the game
 * response, the scores and the tips stats. Every builder splits players the same way, into
 * computer and non-computer, and adds optional keys only when the matching data is present.
 */
package com.seldezo.mono4.analytics.enums

import app.storage.KeyProvider
import com.seldezo.mono4.algorithm.game.enums.GameMode
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.core.models.Preset
import com.seldezo.mono4.ui.base.enums.Screen
import com.seldezo.mono4.ui.base.models.TipsStats

@Suppress("EnumEntryName")
object Event {
    /**
     * Keys here are lower snake case, while the custom enums further down use spaced, capitalised
     * phrases.
     */
    enum class Firebase(override val key: String) : KeyProvider {
        TUTORIAL_BEGIN("tutorial_begin"),
        TUTORIAL_COMPLETE("tutorial_complete"),
        APP_OPEN("app_open"),
        LEVEL_END("level_end"),
        LEVEL_UP("level_up"),
        LEVEL_START("level_start"),
        AD_IMPRESSION("ad_impression"),
        SPEND_VIRTUAL_CURRENCY("spend_virtual_currency"),
        EARN_VIRTUAL_CURRENCY("earn_virtual_currency");
    }

    /**
     * Inside Event, the bare name Exception resolves to this enum and not to kotlin.Exception, so
     * code here that means the standard type must qualify it.
     */
    enum class Exception(override val key: String) : KeyProvider {
        SYNC_GAME_VIEW("Sync game and view error");
    }

    enum class Facebook(override val key: String) : KeyProvider {
        ACHIEVED_LEVEL("fb_mobile_level_achieved"),
        COMPLETED_TUTORIAL("fb_mobile_tutorial_completion"),
        SUBSCRIBE("Subscribe");
    }

    enum class RateUs(override val key: String) : KeyProvider {
        RATE_US("Rate us");
    }

    enum class NewZendeDex(override val key: String) : KeyProvider {
        NEW("New Disc");
    }

    // generic events
    enum class AdImpression(override val key: String) : KeyProvider {
        AD_IMPRESSION("ad_impression");
    }

    enum class SpendVirtualCurrency(override val key: String) : KeyProvider {
        SPEND_VIRTUAL_CURRENCY("spend_virtual_currency");
    }

    enum class EarnVirtualCurrency(override val key: String) : KeyProvider {
        EARN_VIRTUAL_CURRENCY("earn_virtual_currency");
    }

    // custom events
    enum class Main(override val key: String) : KeyProvider {
        INFO_CLICK("Info Click"),
        ACHIEVEMENTS_CLICK("Achievements Click"),
        STATS_CLICK("Stats Click"),
        LEADERBOARD_CLICK("Leaderboard Click"),
        SETTINGS_CLICK("Settings Click"),
        CLASSIC_GAME_SETTINGS_CLICK("Classic Game Settings Click"),
        PUZZLES_LIST_CLICK("Puzzles List Click"),
        MULTIPLAYER_CLICK("Multiplayer Click"),
        PREMIUM_CLICK("Premium Click"),
        DRIFT_CLICK("Drift Click");
    }

    enum class ClassicGame(override val key: String) : KeyProvider {
        RESTART_CLICK("Classic Game Restart Click"),
        FINISH("Classic Game Finish"),
        NOT_FINISH("Classic Game Not Finish"),
        SKIN_CHANGE("Discs Skin Change Click");
    }

    enum class ClassicGameSettings(override val key: String) : KeyProvider {
        CLASSIC_GAME_START_CLICK("Classic Game Start Click"),
        PURCHASE_CLICK("Purchase Click");
    }

    /**
     * BUY_CLICK and SUCCESS share their strings with AlbeLix and PurchaseFullSettings, so only the
     * enum type separates these purchase flows.
     */
    enum class BuyHighDifficulty(override val key: String) : KeyProvider {
        BUY_CLICK("Purchase Buy Click"),
        SUCCESS("Purchase Success"),
        SPEND_COINS("Coins Spent");
    }

    /**
     * CLASSIC_GAME_SETTINGS_CLICK and CLASSIC_GAME_RESTART_CLICK send the same strings as
     * Main.CLASSIC_GAME_SETTINGS_CLICK and ClassicGame.RESTART_CLICK.
     */
    enum class ClassicGameFinish(override val key: String) : KeyProvider {
        SHOW_REWARDED_VIDEO_CLICK("Show Rewarded Video Click"),
        CLASSIC_GAME_SETTINGS_CLICK("Classic Game Settings Click"),
        STATS_CLICK("Stats Click"),
        CLASSIC_GAME_RESTART_CLICK("Classic Game Restart Click"),
        NEXT_GAME_CLICK("Next Game Click");
    }

    enum class Settings(override val key: String) : KeyProvider {
        EXIT("Exit settings view"),
        CONTACT_US_CLICK("Contact us Click"),
        PRIVACY_POLICY_CLICK("Privacy policy Click");
    }

    enum class PuzzleGame(override val key: String) : KeyProvider {
        RESTART_CLICK("Puzzle Restart Click"),
        SOLVED("Puzzle Solved"),
        NOT_SOLVED("Puzzle Not Solved"),
        EXIT("Puzzle Exit"),
        ALL_SOLVED("All Puzzles Solved");
    }

    enum class PuzzleGameWin(override val key: String) : KeyProvider {
        SHOW_REWARDED_VIDEO_CLICK("Show Rewarded Video Click"),
        PUZZLES_LIST_CLICK("Puzzles List Click"),
        STATS_CLICK("Stats Click");
    }

    enum class PuzzleGameLose(override val key: String) : KeyProvider {
        PUZZLES_LIST_CLICK("Puzzles List Click"),
        STATS_CLICK("Stats Click"),
        RESTART_CLICK("Puzzle Restart Click");
    }

    enum class PuzzlesList(override val key: String) : KeyProvider {
        SUBSCRIPTION_CLICK("Subscription Click"),
        PUZZLE_START_CLICK("Puzzle Start Click"),
        SHOW_REWARDED_VIDEO_CLICK("Show Rewarded Video Click");
    }

    enum class Online(override val key: String) : KeyProvider {
        PLAY_WITH_FRIENDS_CLICK("Online Play With Friends Click"),
        SHOW_INVITES_CLICK("Online Show Invites Click"),
        QUICK_GAME_CLICK("Online Quick Game Click");
    }

    enum class OnlineGame(override val key: String) : KeyProvider {
        START("Online Game Start"),
        FINISH("Online Game Finish"),
        NOT_FINISH("Online Game Not Finish");
    }

    // purchase
    enum class AlbeLix(override val key: String) : KeyProvider {
        CLOSE_CLICK("Purchase Close Click"),
        BUY_CLICK("Purchase Buy Click"),
        SUCCESS("Purchase Success");
    }

    /**
     * Uses the same three key strings as AlbeLix.
     */
    enum class PurchaseFullSettings(override val key: String) : KeyProvider {
        CLOSE_CLICK("Purchase Close Click"),
        BUY_CLICK("Purchase Buy Click"),
        SUCCESS("Purchase Success");
    }

    enum class Subscription(override val key: String) : KeyProvider {
        CLOSE_CLICK("Subscription Close Click"),
        START_CLICK("Subscription Start Click"),
        SUCCESS("Subscription Success");
    }

    // param values
    fun formatGameTime(gameTime: Int) = "${gameTime / 60}min"

    /**
     * Picks the first range that contains the value, so negative input falls into "0-10s" and
     * anything above 1800 gives ">30min". For example, 45 gives "31s-1min" and 200 gives
     * ">2min-5min".
     */
    fun formatGameResultTime(resultTime: Int): String = when (resultTime) {
        in Int.MIN_VALUE..10 -> "0-10s"
        in 11..30 -> "11-30s"
        in 31..60 -> "31s-1min"
        in 60..120 -> ">1min-2min"
        in 121..300 -> ">2min-5min"
        in 301..600 -> ">5min-10min"
        in 601..1800 -> ">10min-30min"
        else -> ">30min"
    }

    /**
     * Buckets a turn time in seconds the same way. For example, 20 gives ">16-30s" and 4000 gives
     * ">1h". The builders below use formatTurnTime instead, not this range form.
     */
    fun formatTurnTimeRange(turnTime: Int): String = when (turnTime) {
        in Int.MIN_VALUE..5 -> "0-5s"
        in 6..10 -> "6-10s"
        in 11..15 -> "11-15s"
        in 16..30 -> ">16-30s"
        in 31..60 -> ">31s-1min"
        in 61..300 -> ">1min-5min"
        in 301..900 -> ">5min-15min"
        in 901..1800 -> ">15min-30min"
        in 1801..3600 -> ">30min-1h"
        else -> ">1h"
    }

    /**
     * Does no bucketing: 30 becomes "30s" and 0 becomes "0s".
     */
    fun formatTurnTime(turnTime: Int): String {
        return "${turnTime}s"
    }

    /**
     * Zero and negative counts both give "0". For example, 15 gives "11-20" and 51 gives ">50".
     */
    fun formatRotateCount(rotateCount: Int): String = when (rotateCount) {
        in Int.MIN_VALUE..0 -> "0"
        in 1..10 -> "1-10"
        in 11..20 -> "11-20"
        in 21..30 -> "21-30"
        in 31..40 -> "31-40"
        in 41..50 -> "41-50"
        else -> ">50"
    }

    // custom
    fun screenParams(screen: Screen): Map<String, Any> = mapOf(
            "Screen" to screen.key,
    )

    /** [screenParams] under the name the main menu calls. */
    fun addScreenParams(screen: Screen) = screenParams(screen)

    /**
     * Builds the setup summary: player counts, points to win and turn time, plus the computer
     * difficulty when at least one computer player is present.
     */
    fun playersSetupParams(
            playgroundConfig: PlaygroundConfig,
            playersConfigs: List<PlayerConfig>,
    ): Map<String, Any> {
        // Every type other than COMPUTER counts as a user, so local players and any other
        // non-computer type are counted together.
        val computerPlayersConfigs = playersConfigs.filter { it.playerType == PlayerType.COMPUTER }
        val userPlayersConfigs = playersConfigs.filter { it.playerType != PlayerType.COMPUTER }
        // Counts and scores are stored as strings here, not as numbers.
        val params: MutableMap<String, Any> = mutableMapOf(
                "Players User" to userPlayersConfigs.size.toString(),
                "Players Computer" to computerPlayersConfigs.size.toString(),
                "Points to win" to playgroundConfig.scoreToWin.toString(),
                "Turn time" to formatTurnTime(playgroundConfig.turnTime),
        )
        // Only the first computer's level is reported, so different levels among several computers
        // are not visible in the event.
        if (computerPlayersConfigs.isNotEmpty()) {
            params["Players Computer Difficulty"] = computerPlayersConfigs[0].computerLevel.key
        }

        return params
    }

    /**
     * Adds rotate mode, game time, who moves first, preset use and the local player's disc skin to
     * the setup fields.
     */
    fun gameStartParams(
            playgroundConfig: PlaygroundConfig,
            playersConfigs: List<PlayerConfig>,
            preset: Preset?,
    ): Map<String, Any> {
        val computerPlayersConfigs = playersConfigs.filter { it.playerType == PlayerType.COMPUTER }
        val userPlayersConfigs = playersConfigs.filter { it.playerType != PlayerType.COMPUTER }
        // The first player is derived from the last entry of playersConfigs: "C1" if that entry is
        // a computer, otherwise "U1". last() throws NoSuchElementException on an empty list.
        val firstComputer = playersConfigs.last().playerType == PlayerType.COMPUTER
        val firstPlayer = if (firstComputer) "C1" else "U1"
        // first throws NoSuchElementException if no config has type LOCAL, so callers need at
        // least one local player.
        val localPlayer = playersConfigs.first { it.playerType == PlayerType.LOCAL }

        val params: MutableMap<String, Any> = mutableMapOf(
                "Rotate" to playgroundConfig.gameModes.contains(GameMode.ROTATE).toString(),
                "Players User" to userPlayersConfigs.size.toString(),
                "Players Computer" to computerPlayersConfigs.size.toString(),
                "Players First" to firstPlayer,
                "Points to win" to playgroundConfig.scoreToWin.toString(),
                "Turn time" to formatTurnTime(playgroundConfig.turnTime),
                "Game time" to formatGameTime(playgroundConfig.gameTime),
                "Preset chips" to (preset != null).toString(),
                "Discs Skin" to ZendeDex.of(localPlayer.zendeDexId).key,
        )
        if (computerPlayersConfigs.isNotEmpty()) {
            params["Players Computer Difficulty"] = computerPlayersConfigs[0].computerLevel.key
        }

        // "Preset Id" is present only when a preset was used, while "Preset chips" records "true"
        // or "false" in every case.
        preset?.let { params["Preset Id"] = it.id.toString() }
        return params
    }

    /**
     * Repeats the start fields and adds the outcome, per-player points, rotate usage, whether a
     * computer won, and tips stats.
     */
    fun gameResultParams(
            playgroundConfig: PlaygroundConfig,
            playersConfigs: List<PlayerConfig>,
            playersScores: Map<String, Int>,
            closerToWinId: String?,
            gameResponse: GameResponse,
            chipsUsed: Int,
            rotateButtonCount: Int,
            rotateSwipeCount: Int,
            resultTime: Int,
            preset: Preset?,
            stats: TipsStats?,
    ): Map<String, Any> {
        val computerPlayersConfigs = playersConfigs.filter { it.playerType == PlayerType.COMPUTER }
        val userPlayersConfigs = playersConfigs.filter { it.playerType != PlayerType.COMPUTER }
        val firstComputer = playersConfigs.last().playerType == PlayerType.COMPUTER
        val firstPlayer = if (firstComputer) "C1" else "U1"
        val localPlayer = playersConfigs.first { it.playerType == PlayerType.LOCAL }

        // The chip count goes in as an Int, while the player counts in the same map are strings.
        val params: MutableMap<String, Any> = mutableMapOf(
                "Game Result Chips Used" to chipsUsed,
                "Game Result" to gameResponse.status.key,
                "Game Result Time" to formatGameResultTime(resultTime),
                "Players User" to userPlayersConfigs.size.toString(),
                "Players Computer" to computerPlayersConfigs.size.toString(),
                "Players First" to firstPlayer,
                "Points to win" to playgroundConfig.scoreToWin.toString(),
                "Turn time" to formatTurnTime(playgroundConfig.turnTime),
                "Game time" to formatGameTime(playgroundConfig.gameTime),
                "Rotate" to playgroundConfig.gameModes.contains(GameMode.ROTATE).toString(),
                "Preset chips" to (preset != null).toString(),
                "Discs Skin" to ZendeDex.of(localPlayer.zendeDexId).key,
        )

        // Users are numbered U1, U2, … in their order within playersConfigs; the same order
        // decides which label closerToWinId maps to.
        var i = 0
        userPlayersConfigs.forEach {
            i += 1
            // A player with no entry in playersScores is reported with 0 points.
            params["Game Result Points U$i"] = playersScores[it.id] ?: 0
            // If closerToWinId matches no player, the "Game Result Closer To Win" key is left out;
            // a match in the computer loop below would overwrite a user match.
            if (it.id == closerToWinId) {
                params["Game Result Closer To Win"] = "U$i"
            }
        }

        // The counter is reset so computers are numbered separately, as C1, C2, and so on.
        i = 0
        computerPlayersConfigs.forEach {
            i += 1
            params["Game Result Points C$i"] = playersScores[it.id] ?: 0
            if (it.id == closerToWinId) {
                params["Game Result Closer To Win"] = "C$i"
            }
        }

        // The rotate counts are added only in rotate mode; otherwise both counts are dropped, even
        // if they are nonzero.
        if (playgroundConfig.gameModes.contains(GameMode.ROTATE)) {
            params["Rotate by Swipe"] = formatRotateCount(rotateSwipeCount)
            params["Rotate by Button"] = formatRotateCount(rotateButtonCount)
        }

        if (gameResponse.result != null) {
            // first throws NoSuchElementException if the winnerId does not belong to any player in
            // playersConfigs.
            val winnerPlayer = playersConfigs.first { it.id == gameResponse.result.winnerId }
            params["Game Result Computer Win"] = (winnerPlayer.playerType == PlayerType.COMPUTER).toString()
        }

        if (computerPlayersConfigs.isNotEmpty()) {
            params["Players Computer Difficulty"] = computerPlayersConfigs[0].computerLevel.key
        }

        preset?.let { params["Preset Id"] = it.id.toString() }

        // The tips figures are stored as they are, without bucketing, and are added only when
        // stats is not null.
        stats?.let {
            params["Tips Click Number"] = stats.click
            params["Tips Used Number"] = stats.used
            params["Tips Accepted Number"] = stats.accepted
            params["Tips Calculated Useful"] = stats.useful
            params["Tips Calculated Random"] = stats.random
        }

        return params
    }
}

/*
 * Converts between locally stored database models and core or UI models in both directions, and
 * folds stored statistics into summaries. Most conversions copy fields one to one. Presets and
 * puzzles are stored as a Gson JSON string of the whole object, and SKU periods are stored as
 * text. Statistics go from StatisticsRecord to StatisticsUnit through toStatisticsUnit, then a
 * list of units becomes PlayerStatistics or PuzzleStatistics.
 */
package app.mapper

import com.google.gson.Gson
import com.seldezo.mono4.algorithm.game.enums.GameType
import com.seldezo.mono4.algorithm.game.enums.PlayerGameStatus
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.database.local.models.PlayerConfig
import com.seldezo.mono4.database.local.models.PlaygroundConfig
import com.seldezo.mono4.database.local.models.Preset
import com.seldezo.mono4.database.local.models.Purchase
import com.seldezo.mono4.database.local.models.Puzzle
import com.seldezo.mono4.database.local.models.SkuDetails
import com.seldezo.mono4.database.local.models.StatisticsUnit
import com.seldezo.mono4.database.local.models.UserZendeDex
import com.seldezo.mono4.ui.base.enums.ChipForm
import com.seldezo.mono4.ui.puzzles.models.PuzzleStatistics
import statistics.PlayerStatistics
import statistics.StatisticsRecord
import org.threeten.bp.Period
import kotlin.random.Random

/**
 * The numeric id becomes its string form, which toLocalPlayerConfig parses back. The chip form is
 * not carried over.
 */
fun PlayerConfig.toCorePlayerConfig(): com.seldezo.mono4.core.models.PlayerConfig =
    com.seldezo.mono4.core.models.PlayerConfig(
        id = id.toString(),
        name = name,
        color = color,
        userPicture = userPicture,
        computerLevel = computerLevel,
        playerType = playerType
    )

/**
 * The caller supplies configName, and the chip form is always set to ChipForm.ROUND. A round trip
 * therefore does not keep the stored chip form.
 */
fun com.seldezo.mono4.core.models.PlayerConfig.toLocalPlayerConfig(
    configName: String
): PlayerConfig =
    PlayerConfig(
        // A non-numeric id is replaced by a random one
        try {
            // "42" parses to 42. "abc" throws, and so does "3000000000" because it is outside the
            // Int range; both fall through to the catch.
            id.toInt()
        } catch (e: NumberFormatException) {
            Random.nextInt()
        },
        configName,
        name,
        ChipForm.ROUND,
        color,
        userPicture,
        playerType,
        computerLevel
    )

fun PlaygroundConfig.toCorePlaygroundConfig(): com.seldezo.mono4.core.models.PlaygroundConfig =
    com.seldezo.mono4.core.models.PlaygroundConfig(
        id,
        rows,
        columns,
        turnTime,
        gameTime,
        skippedTimesToBlock,
        gameModes,
        scoreToWin,
        chipsToWin
    )

/**
 * If the caller omits them, configName defaults to empty and number to null.
 */
fun com.seldezo.mono4.core.models.PlaygroundConfig.toLocalPlaygroundConfig(
    configName: String = "",
    number: Int? = null
): PlaygroundConfig =
    PlaygroundConfig(
        id,
        configName,
        rows,
        columns,
        turnTime,
        gameTime,
        skippedTimesToBlock,
        gameModes,
        scoreToWin,
        chipsToWin,
        number
    )

/**
 * Each call builds a new Gson and reads the whole core Preset from presetJson. This is the inverse
 * of toLocalPreset.
 */
fun Preset.toCorePreset(): com.seldezo.mono4.core.models.Preset =
    Gson().fromJson(presetJson, com.seldezo.mono4.core.models.Preset::class.java)

/**
 * id and number are stored as plain columns and also inside the serialized JSON.
 */
fun com.seldezo.mono4.core.models.Preset.toLocalPreset(): Preset =
    Preset(id, number, Gson().toJson(this))

fun Purchase.toCorePurchase(): com.seldezo.mono4.core.models.Purchase =
    com.seldezo.mono4.core.models.Purchase(sku, purchaseTime, purchaseToken)

fun com.seldezo.mono4.core.models.Purchase.toLocalPurchase(): Purchase =
    Purchase(sku, purchaseTime, purchaseToken)

/**
 * Reads the whole UI Puzzle from puzzleJson, mirroring toLocalPuzzle.
 */
fun Puzzle.toCorePuzzle(): com.seldezo.mono4.ui.puzzles.models.Puzzle =
    Gson().fromJson(puzzleJson, com.seldezo.mono4.ui.puzzles.models.Puzzle::class.java)

fun com.seldezo.mono4.ui.puzzles.models.Puzzle.toLocalPuzzle(): Puzzle =
    Puzzle(id, number, Gson().toJson(this))

/**
 * isAvailable is not stored locally, so the caller supplies it. A null or empty period string
 * becomes null and is never passed to Period.parse. A value such as "P1M" parses to one month.
 */
fun SkuDetails.toCoreSkuDetails(isAvailable: Boolean): com.seldezo.mono4.core.models.SkuDetails =
    com.seldezo.mono4.core.models.SkuDetails(
        sku,
        isAvailable,
        price,
        title,
        description,
        if (subscriptionPeriod.isNullOrEmpty()) null else Period.parse(subscriptionPeriod),
        if (subscriptionFreeTrialPeriod.isNullOrEmpty()) null else Period.parse(subscriptionFreeTrialPeriod),
        microsPrice,
        currencyCode,
        originalJson,
    )

/**
 * Periods are stored as their toString text, which must stay readable by Period.parse when
 * converting back. isAvailable is not stored and is passed in again when converting back.
 */
fun com.seldezo.mono4.core.models.SkuDetails.toLocalSkuDetails(): SkuDetails =
    SkuDetails(
        sku,
        price,
        title,
        description,
        subscriptionPeriod?.toString(),
        subscriptionFreeTrialPeriod?.toString(),
        microsPrice,
        currencyCode,
        originalJson,
    )

/**
 * The stored skinId is resolved to a skin through ZendeDex.of.
 */
fun UserZendeDex.toCoreUserZendeDex(): com.seldezo.mono4.core.models.UserZendeDex =
    com.seldezo.mono4.core.models.UserZendeDex(ZendeDex.of(skinId), ownState)

/**
 * Only the skin id is stored, and ZendeDex.of maps it back.
 */
fun com.seldezo.mono4.core.models.UserZendeDex.toLocalUserZendeDex(): UserZendeDex =
    UserZendeDex(skin.id, ownState)

/**
 * Copies each field by name. The record and the unit share the same field set.
 */
fun StatisticsRecord.toStatisticsUnit() = StatisticsUnit(
    gameType = gameType,
    aiLevel = aiLevel,
    playerGameStatus = playerGameStatus,
    gameTime = gameTime,
    recordTime = recordTime,
    puzzleId = puzzleId,
    presetId = presetId
)

/**
 * Units are grouped by gameType. The total game time sums every unit, including game types that
 * none of the counts below use.
 */
fun List<StatisticsUnit>.buildGameStatistics(): PlayerStatistics {

    val groupedStatistics = this.groupBy { statistics ->
        statistics.gameType
    }

    // Classic AI games must all carry an AI level
    val classicAILevelGameStatistics = (groupedStatistics[GameType.CLASSIC_AI] ?: emptyList())
        .groupBy { statistics -> statistics.aiLevel }
        .mapKeys { mapEntry -> mapEntry.key ?: throw Exception("null in AILevel") }
    // When a game type is absent, an empty list is used, so its counts come out as zero.
    val puzzleGameStatistics = groupedStatistics[GameType.PUZZLE] ?: emptyList()
    val onlineGameStatistics = groupedStatistics[GameType.ONLINE_QUICK] ?: emptyList()

    // The per-level win and non-win maps drop levels with a zero count. For example, level 3 with
    // 2 wins and no other results appears only in the win map. Puzzle and online counts include
    // only WIN and LOSS, while the classic non-win count includes every status that is not WIN.
    val playerStatistics = PlayerStatistics(
        this.sumOf { it.gameTime },
        classicAILevelGameStatistics.mapValues { mapEntry ->
            mapEntry.value.count { it.playerGameStatus == PlayerGameStatus.WIN }
        }.filter { mapEntry -> mapEntry.value > 0 },
        classicAILevelGameStatistics.mapValues { mapEntry ->
            mapEntry.value.count { it.playerGameStatus != PlayerGameStatus.WIN }
        }.filter { mapEntry -> mapEntry.value > 0 },
        puzzleGameStatistics.count { it.playerGameStatus == PlayerGameStatus.WIN },
        puzzleGameStatistics.count { it.playerGameStatus == PlayerGameStatus.LOSS },
        onlineGameStatistics.count { it.playerGameStatus == PlayerGameStatus.WIN },
        onlineGameStatistics.count { it.playerGameStatus == PlayerGameStatus.LOSS },
    )

    return playerStatistics
}

/**
 * puzzleId is taken from the caller and is not checked against the units. For example, statuses
 * [WIN, WIN, LOSS] give 2 wins, 1 loss and 0 NONE, and a status with no units counts as 0.
 */
fun List<StatisticsUnit>.toPuzzleStatistics(puzzleId: Int): PuzzleStatistics {
    val grouped = this.groupBy { statistics ->
        statistics.playerGameStatus
    }

    return PuzzleStatistics(
        puzzleId,
        grouped[PlayerGameStatus.WIN]?.size ?: 0,
        grouped[PlayerGameStatus.LOSS]?.size ?: 0,
        grouped[PlayerGameStatus.NONE]?.size ?: 0,
        this.sumOf { it.gameTime }
    )
}

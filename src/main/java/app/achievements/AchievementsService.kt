/*
 * Works out which Google Play Games achievements the player has earned, from local win counts by
 * AI level, puzzle progress, XP score and the result of a finished game, and unlocks them on the
 * signed-in account. The three private sync helpers rebuild the full set from stored data, while
 * the two check methods score one finished game and report the candidate ids. The sign-in client
 * is taken again on every access, so each method reads it once into a local value. All suspending
 * work runs on the IO dispatcher, and the repositories and settings are resolved lazily through
 * Kodein.
 */
package app.achievements

import android.content.Context
import android.view.View
import app.config.RemoteConfigDefaults.PuzzlesDefaults
import app.game.AppSettings
import app.game.GameInfoProvider
import app.game.RemoteConfigProvider
import app.game.SignInManager
import app.animation.awaitSuccess
import app.animation.awaitSuccessOrNull
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.Games
import com.google.android.gms.games.achievement.Achievement
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.game.enums.PlayerType
import com.seldezo.mono4.algorithm.game.models.GameResponse
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.ui.puzzles.models.Puzzle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import repository.PuzzleRepository
import repository.StatisticsRepository

class AchievementsService(
    private val context: Context,
    private val auth: SignInManager,
) : GameInfoProvider, DIAware {

    /**
     * The container comes from the one closest to the given context, and every `by instance()`
     * delegate in this class resolves through it on first use.
     */
    override val di: DI by closestDI(context)

    private val remoteConfig: RemoteConfigProvider by instance()

    private val statRepository: StatisticsRepository by instance()

    /**
     * Despite its name this is a dispatcher, not a scope, and every suspending member switches to
     * it with withContext.
     */
    private val scope = Dispatchers.IO

    /**
     * A fresh client is created on each read, and the value is null whenever the user is not
     * signed in.
     */
    private val signedInClient: AchievementsClient?
        get() {
            return if (auth.isSignedIn()) {
                Games.getAchievementsClient(context, auth.getAccount())
            } else {
                null
            }
        }

    /**
     * True only if every completed puzzle on the first page of `number` puzzles has statistics
     * with at least one win and no losses. A completed puzzle with no statistics makes it false.
     * If none are completed, `all` returns true. For example, number=10 with 7 completed puzzles,
     * each at 1 win and 0 losses, gives true.
     */
    private suspend fun isSolvedByFirstAttempt(number: Int): Boolean {
        val localRepository: PuzzleRepository by instance()
        val puzzles = localRepository.getPuzzlesPage(0, number, true).filter { it.isCompleted }
        return puzzles.all { it ->
            it.statistics?.let { s -> s.wins > 0 && s.losses == 0 } ?: false
        }
    }

    /**
     * Unlocks the level-based achievements from stored win counts. A level with no entry counts as
     * 0 wins.
     */
    private suspend fun syncClassicAchievements() = withContext(scope) {
        val signedInClient = signedInClient
            ?: error("To sync you must be signed in")
        val stats = statRepository.getCommonStatistics()
        val easyWins = stats.winsByLevel.getOrElse(AILevel.LOW) { 0 }
        val mediumWins = stats.winsByLevel.getOrElse(AILevel.MEDIUM) { 0 }
        val hardWins = stats.winsByLevel.getOrElse(AILevel.HIGH) { 0 }
        // Each id is kept when its threshold holds. For example, easyWins=3, mediumWins=1 and
        // hardWins=0 select the first three ids. mapNotNull then drops every id whose unlock did
        // not succeed.
        val achievementUnlocked = listOfNotNull(
            "CgkI3ObsmMsDEAIQEA".takeIf { easyWins >= 1 },
            "CgkI3ObsmMsDEAIQJw".takeIf { easyWins >= 3 && mediumWins >= 1 },
            "CgkI3ObsmMsDEAIQEQ".takeIf { mediumWins >= 1 },
            "CgkI3ObsmMsDEAIQKA".takeIf { mediumWins >= 5 && hardWins >= 1 },
            "CgkI3ObsmMsDEAIQEg".takeIf { hardWins >= 1 },
            "CgkI3ObsmMsDEAIQKQ".takeIf { hardWins >= 5 }
        ).mapNotNull { id ->
            unlockAchievement(signedInClient, id)
        }
        achievementUnlocked
    }

    private suspend fun syncPuzzleAchievements() = withContext(scope) {
        val signedInClient = signedInClient
            ?: error("To sync you must be signed in")
        val achievementsToUnlock = mutableListOf<String>()
        val localRepository: PuzzleRepository by instance()
        // Sorting ascending by number and taking the last completed puzzle gives the
        // highest-numbered solved puzzle, or null when nothing is solved.
        val lastSolvedNumber = localRepository.getPuzzles(false)
            .sortedWith(PuzzleNumberComparator())
            .findLast { it.isCompleted }
        // if the user has solved at least one puzzle
        if (lastSolvedNumber != null) {
            val arithmeticGreatStart = "CgkI3ObsmMsDEAIQDg"
            achievementsToUnlock += arithmeticGreatStart
            val freeNumber = remoteConfig.getValue(PuzzlesDefaults.puzzlesNumberConfig).freeNumber
            val initialNumber = freeNumber
            // if the user got as far as the free puzzles reach and solved them on the first attempt
            if (lastSolvedNumber.number >= freeNumber) {
                if (isSolvedByFirstAttempt(initialNumber)) {
                    val arithmeticKnightsMove = "CgkI3ObsmMsDEAIQFA"
                    achievementsToUnlock += arithmeticKnightsMove
                }
            }
            // if the user has solved a puzzle beyond the free ones
            if (lastSolvedNumber.number > freeNumber) {
                val arithmeticEnoughPuzzles = "CgkI3ObsmMsDEAIQEw"
                achievementsToUnlock += arithmeticEnoughPuzzles
            }
        }
        achievementsToUnlock.mapNotNull { id -> unlockAchievement(signedInClient, id) }
    }

    /**
     * The score thresholds are cumulative. A score of 1600 meets the first three, so all three ids
     * are unlocked.
     */
    private suspend fun syncScoreAchievements() = withContext(scope) {
        val signedInClient = signedInClient
            ?: error("To sync you must be signed in")
        val preferences by instance<AppSettings>()
        val score = preferences.getXpScore()
        val achievementsToUnlock = listOf(
            "CgkI3ObsmMsDEAIQIA".takeIf { score >= 1100 },
            "CgkI3ObsmMsDEAIQKg".takeIf { score >= 1300 },
            "CgkI3ObsmMsDEAIQIQ".takeIf { score >= 1500 },
            "CgkI3ObsmMsDEAIQIg".takeIf { score >= 2000 },
            "CgkI3ObsmMsDEAIQKw".takeIf { score >= 3000 },
            "CgkI3ObsmMsDEAIQIw".takeIf { score >= 5000 }
        ).filterNotNull()
        achievementsToUnlock.mapNotNull { id -> unlockAchievement(signedInClient, id) }
    }

    /**
     * Returns the id when the unlock task finishes through awaitSuccessOrNull with a non-null
     * value, and null otherwise, so callers can keep only the confirmed ids.
     */
    private suspend fun unlockAchievement(client: AchievementsClient, id: String) = withContext(scope) {
        client.unlockImmediate(id)?.awaitSuccessOrNull()?.let { id }
    }

    /**
     * The check throws IllegalStateException before any sync runs when not signed in. The helpers'
     * returned lists are discarded, and the result is every id the server reports as
     * STATE_UNLOCKED after the three syncs.
     */
    override suspend fun syncAchievements(): List<String> = withContext(scope) {
        check(signedInClient != null) { "To sync you must be signed in" }
        syncPuzzleAchievements()
        syncClassicAchievements()
        syncScoreAchievements()
        getAchievements().filter { it.state == Achievement.STATE_UNLOCKED }.map { it.achievementId }
    }

    /**
     * Builds the candidate ids for a finished classic game from stored statistics and this game's
     * result. The unlock results are ignored, so the returned list holds candidates, not confirmed
     * unlocks.
     */
    override suspend fun checkClassicGameAchievements(
        config: PlaygroundConfig,
        players: List<PlayerConfig>,
        response: GameResponse,
    ): List<String> = withContext(scope) {

        val achievements = mutableListOf<String>()

        // classic levels
        val stats = statRepository.getCommonStatistics()
        val easyWins = stats.winsByLevel.getOrElse(AILevel.LOW) { 0 }
        val mediumWins = stats.winsByLevel.getOrElse(AILevel.MEDIUM) { 0 }
        val hardWins = stats.winsByLevel.getOrElse(AILevel.HIGH) { 0 }
        achievements += listOfNotNull(
            "CgkI3ObsmMsDEAIQEA".takeIf { easyWins >= 1 },
            "CgkI3ObsmMsDEAIQJw".takeIf { easyWins >= 3 && mediumWins >= 1 },
            "CgkI3ObsmMsDEAIQEQ".takeIf { mediumWins >= 1 },
            "CgkI3ObsmMsDEAIQKA".takeIf { mediumWins >= 5 && hardWins >= 1 },
            "CgkI3ObsmMsDEAIQEg".takeIf { hardWins >= 1 },
            "CgkI3ObsmMsDEAIQKQ".takeIf { hardWins >= 5 }
        )

        // game with a single local player
        val localPlayersCount = players.count { it.playerType == PlayerType.LOCAL }
        // Only a game with exactly one local player compares the winner to that player. It adds
        // one achievement for turnTime 5 and one for scoreToWin 15. Zero or several local players
        // fall through to the generic win check.
        if (localPlayersCount == 1) {
            val winnerId = response.result?.winnerId
            // This cannot throw here, because the count just checked is 1.
            val player = players.first { it.playerType == PlayerType.LOCAL }
            if (winnerId == player.id) {
                val unstoppable = "CgkI3ObsmMsDEAIQFg"
                if (config.turnTime == 5) {
                    achievements += unstoppable
                }
                val quickBrain = "CgkI3ObsmMsDEAIQFQ"
                if (config.scoreToWin == 15) {
                    achievements += quickBrain
                }
            }
        } else if (response.status.isWin()) {
            val goodMatch = "CgkI3ObsmMsDEAIQDw"
            achievements += goodMatch
        }

        // This one is added after every classic game, whatever the outcome.
        val yurFirstGame = "CgkI3ObsmMsDEAIQLA"
        achievements += yurFirstGame

        // When not signed in, the candidates are returned without unlocking anything.
        val signedInClient = signedInClient ?: return@withContext achievements

        achievements.forEach { id ->
            unlockAchievement(signedInClient, id)
        }

        achievements
    }

    /**
     * A winner id of "1" is treated as solving the puzzle, and only then are puzzle achievements
     * considered. Solving puzzle number freeNumber adds the first-attempt one if the check passes,
     * and puzzle freeNumber+1 adds the beyond-free one.
     */
    override suspend fun checkPuzzleGameAchievements(puzzle: Puzzle, response: GameResponse): List<String> = withContext(scope) {

        val achievements = mutableListOf<String>()

        val winnerId = response.result?.winnerId
        if (winnerId == "1") {
            val rust = "CgkI3ObsmMsDEAIQDg"
            achievements += rust

            val freeNumber = remoteConfig.getValue(PuzzlesDefaults.puzzlesNumberConfig).freeNumber
            val initialNumber = freeNumber

            if (puzzle.number == initialNumber && isSolvedByFirstAttempt(initialNumber)) {
                val knightMove = "CgkI3ObsmMsDEAIQFA"
                achievements += knightMove
            }

            val areYouKiddingMe = "CgkI3ObsmMsDEAIQEw"
            if (puzzle.number == initialNumber + 1) {
                achievements += areYouKiddingMe
            }
        }

        val signedInClient = signedInClient ?: return@withContext achievements

        achievements.forEach { id ->
            unlockAchievement(signedInClient, id)
        }

        achievements
    }

    /**
     * The first load does not force a reload. If the result is marked stale, its buffer is
     * released and the list is loaded again with a forced reload. `!!` throws if awaitSuccess
     * yields null.
     */
    override suspend fun getAchievements(): List<Achievement> = withContext(scope) {
        val signedInClient = signedInClient ?: error("To get achievements you must be signed in")
        val bufferTask = signedInClient.load(false).awaitSuccess()!!
        var annotatedDataBuffer = if (bufferTask.isStale) {
            bufferTask.get()?.release()
            signedInClient.load(true).awaitSuccess()!!
        } else {
            bufferTask
        }
        val buffer = annotatedDataBuffer.get()
        // freeze copies each entry out of the buffer, so the list stays usable after the buffer is
        // released on the next line.
        val achievements = buffer?.map { it.freeze() } ?: emptyList()
        buffer?.release()
        achievements
    }

    /**
     * Sets the view the games client uses for its pop-ups. When the user is not signed in, nothing
     * happens.
     */
    override fun showInfo(view: View) {
        if (auth.isSignedIn()) {
            Games.getGamesClient(context, auth.getAccount()).setViewForPopups(view)
        }
    }

    /**
     * Orders puzzles by ascending number, which the puzzle sync relies on to find the highest
     * solved one.
     */
    private class PuzzleNumberComparator : Comparator<Puzzle> {
        override fun compare(o1: Puzzle, o2: Puzzle) = o1.number.compareTo(o2.number)
    }
}

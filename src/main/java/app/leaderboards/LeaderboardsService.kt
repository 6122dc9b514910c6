package app.leaderboards

import android.content.Context
import android.content.Intent
import app.game.IntentRequester
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.animation.awaitSuccess
import com.google.android.gms.games.Games
import com.google.android.gms.games.LeaderboardsClient

class LeaderboardsService(private val context: Context, account: GoogleSignInAccount) :
    IntentRequester {
    private val leaderboardsClient: LeaderboardsClient

    init {
        leaderboardsClient = Games.getLeaderboardsClient(context, account)
    }

    override suspend fun requestIntent(): Intent? {
        // All three overrides use this same leaderboard id, so they must be changed together.
        val intent = buildLeaderboardIntent("CgkI3ObsmMsDEAIQJA")
        return intent
    }

    /**
     * The code is submitted as the score after widening it to Long.
     */
    override suspend fun checkResult(code: Int): Boolean {
        val submitResult = submitScore(
            "CgkI3ObsmMsDEAIQJA",
            code.toLong()
        )
        return submitResult
    }

    override suspend fun requestCode(): Int? {
        val playerRank = getPlayerLeaderboardScore(
            "CgkI3ObsmMsDEAIQJA"
        )
        return playerRank
    }

    /**
     * Builds the intent that shows the leaderboard
     * @return a leaderboard intent
     */
    private suspend fun buildLeaderboardIntent(leaderboardId: String): Intent {
        val intentTask = leaderboardsClient.getLeaderboardIntent(leaderboardId)
        return intentTask.awaitSuccess()!!
    }

    /**
     * Get current player's Leaderboard score
     * @return player's current score, or null if there is none
     */
    private suspend fun getPlayerLeaderboardScore(leaderboardId: String): Int? {
        // 2 selects all-time scores, 0 the public collection
        val scoreTask = leaderboardsClient.loadCurrentPlayerLeaderboardScore(
            leaderboardId,
            2,
            0
        )
        var score: Int? = null
        // awaitSuccess() rethrows the task's exception if the task fails, so the failure reaches the
        // caller instead of returning null.
        val operation = scoreTask.awaitSuccess()
        val record = operation?.get()
        // A null result or a missing record leaves the score null.
        record?.let {
            score = it.rawScore.toInt()
        }
        return score
    }


    /**
     * Submits a player's Leaderboard score
     * @param score  player's score
     */
    private suspend fun submitScore(leaderboardId: String, score: Long): Boolean {
        val scoreTask =
            leaderboardsClient.submitScoreImmediate(leaderboardId, score)
        var scoreResult = false

        val result = scoreTask.awaitSuccess()
        result?.let {
            // 1 is the weekly span. Any null along this chain reports false rather than throwing.
            scoreResult = it.getScoreResult(1)?.newBest ?: false
        }
        return scoreResult
    }
}

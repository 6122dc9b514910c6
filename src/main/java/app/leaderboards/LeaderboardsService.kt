package app.leaderboards

import android.content.Context
import android.content.Intent
import app.game.IntentRequester
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.tasks.await
import n5.e_2
import n5.k_2

class LeaderboardsService(private val context: Context, account: GoogleSignInAccount) :
    IntentRequester {
    private val leaderboardsClient: k_2

    init {
        leaderboardsClient = e_2.c(context, account)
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
        val intentTask = leaderboardsClient.g(leaderboardId)
        return intentTask.await()
    }

    /**
     * Get current player's Leaderboard score
     * @return player's current score, or null if there is none
     */
    private suspend fun getPlayerLeaderboardScore(leaderboardId: String): Int? {
        // 0 selects the public collection
        val scoreTask = leaderboardsClient.b(
            leaderboardId,
            2,
            0
        )
        var score: Int? = null
        // await() rethrows the task's exception if the task fails, so the failure reaches the
        // caller instead of returning null.
        val operation = scoreTask.await()
        val record = operation?.a()
        // A null result or a missing record leaves the score null.
        record?.let {
            score = it.E1().toInt()
        }
        return score
    }


    /**
     * Submits a player's Leaderboard score
     * @param score  player's score
     */
    private suspend fun submitScore(leaderboardId: String, score: Long): Boolean {
        val scoreTask =
            leaderboardsClient.a(leaderboardId, score)
        var scoreResult = false

        val result = scoreTask.await()
        result?.let {
            // Any null along this chain reports false rather than throwing.
            scoreResult = it.a(1)?.d ?: false
        }
        return scoreResult
    }
}

// A stand-in for Play Games' LeaderboardsClient, written from its callers: submitted scores are kept in memory and loads answer from them.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    LeaderboardsClient() {
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent());
    }

    /** The player's best score on the board, or no score when none was submitted. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        synchronized (Games.class) {
            Long best = Games.bestScores.get(leaderboardId);
            return Tasks.forResult(new AnnotatedData<>(best == null ? null : new LeaderboardScore(best), false));
        }
    }

    /** Keeps the best score; every time span answers whether this one beat it. */
    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        synchronized (Games.class) {
            Long best = Games.bestScores.get(leaderboardId);
            boolean newBest = best == null || score > best;
            if (newBest) {
                Games.bestScores.put(leaderboardId, score);
            }
            return Tasks.forResult(new ScoreSubmissionData(newBest));
        }
    }
}

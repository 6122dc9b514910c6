// A stand-in for Play Games' ScoreSubmissionData, written from its callers: whether a submitted score is a new best.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    private final Result result;

    public ScoreSubmissionData(boolean newBest) {
        this.result = new Result(newBest);
    }

    public Result getScoreResult(int timeSpan) {
        return result;
    }

    public static final class Result {
        public final boolean newBest;

        Result(boolean newBest) {
            this.newBest = newBest;
        }
    }
}

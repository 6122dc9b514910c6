// A stand-in for Play Games' Games, written from its callers: hands out clients that keep achievements and scores in memory.
package com.google.android.gms.games;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.achievement.Achievement;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Games {
    /** Achievements by id: those a test added and those unlocked. */
    static final Map<String, Achievement> achievements = new LinkedHashMap<>();
    /** Best submitted score by leaderboard id. */
    static final Map<String, Long> bestScores = new LinkedHashMap<>();

    private Games() {
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    /** For tests: makes an achievement known, e.g. a revealed one. */
    public static synchronized void addAchievement(Achievement achievement) {
        achievements.put(achievement.getAchievementId(), achievement);
    }

    /** For tests: forgets every achievement and score. */
    public static synchronized void reset() {
        achievements.clear();
        bestScores.clear();
    }
}

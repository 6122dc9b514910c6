// A stand-in for Play Games' Achievement, written from its callers: one achievement's id, texts, state, type, xp, steps and images.
package com.google.android.gms.games.achievement;

import android.net.Uri;

public class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String achievementId;
    private final String name;
    private final String description;
    private final int state;
    private final int type;
    private final long xpValue;
    private final int currentSteps;
    private final int totalSteps;
    private final Uri unlockedImageUri;
    private final Uri revealedImageUri;

    /**
     * Unlike Play Games, where Achievement is an interface the library fills in, this stub is a
     * class built straight from these values.
     */
    public Achievement(String achievementId, String name, String description, int state, int type, long xpValue,
                       int currentSteps, int totalSteps, Uri unlockedImageUri, Uri revealedImageUri) {
        this.achievementId = achievementId;
        this.name = name;
        this.description = description;
        this.state = state;
        this.type = type;
        this.xpValue = xpValue;
        this.currentSteps = currentSteps;
        this.totalSteps = totalSteps;
        this.unlockedImageUri = unlockedImageUri;
        this.revealedImageUri = revealedImageUri;
    }

    /** A copy that outlives its buffer; this stand-in's achievements never change, so it is itself. */
    public Achievement freeze() {
        return this;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public long getXpValue() {
        return xpValue;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public Uri getUnlockedImageUri() {
        return unlockedImageUri;
    }

    public Uri getRevealedImageUri() {
        return revealedImageUri;
    }
}

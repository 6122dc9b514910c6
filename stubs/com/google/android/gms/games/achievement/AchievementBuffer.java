// A stand-in for Play Games' AchievementBuffer, written from its callers: the loaded achievements, to iterate and release.
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }

    /** Lets the loaded achievements go; frozen copies stay usable. */
    public void release() {
        achievements.clear();
    }
}

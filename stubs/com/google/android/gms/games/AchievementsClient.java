// A stand-in for Play Games' AchievementsClient, written from its callers: unlocks are kept in memory and loads answer from them.
package com.google.android.gms.games;

import android.net.Uri;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;

public class AchievementsClient {
    AchievementsClient() {
    }

    public Task<Void> unlockImmediate(String id) {
        synchronized (Games.class) {
            Achievement known = Games.achievements.get(id);
            // An id no test added is still unlocked and succeeds, with the id as its name and zero
            // for each count.
            Achievement unlocked = known == null
                    ? new Achievement(id, id, "", Achievement.STATE_UNLOCKED, 0, 0, 0, 0, Uri.EMPTY, Uri.EMPTY)
                    : new Achievement(id, known.getName(), known.getDescription(), Achievement.STATE_UNLOCKED,
                            known.getType(), known.getXpValue(), known.getTotalSteps(), known.getTotalSteps(),
                            known.getUnlockedImageUri(), known.getRevealedImageUri());
            Games.achievements.put(id, unlocked);
        }
        return Tasks.forResult(null);
    }

    /** Always fresh: the data is never stale. */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        synchronized (Games.class) {
            AchievementBuffer buffer = new AchievementBuffer(new ArrayList<>(Games.achievements.values()));
            return Tasks.forResult(new AnnotatedData<>(buffer, false));
        }
    }
}

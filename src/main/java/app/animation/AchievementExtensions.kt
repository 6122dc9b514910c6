/*
 * Maps a Play Games achievement to an AchievementType by which group list holds its ID, checking
 * third, second, then first; unmatched IDs give NONE.
 */
package app.animation

import app.constants.StringLists
import com.google.android.gms.games.achievement.Achievement
import com.seldezo.mono4.achievements.AchievementType

fun Achievement.toAchievementType(): AchievementType = when (achievementId) {
    in StringLists.getThirdGroup() -> AchievementType.PUZZLE_GAME
    in StringLists.getSecondGroup() -> AchievementType.ONLINE_GAME
    in StringLists.getFirstGroup() -> AchievementType.CLASSIC_GAME
    else -> AchievementType.NONE
}

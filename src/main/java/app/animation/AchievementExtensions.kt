package app.animation

import com.google.android.gms.games.achievement.Achievement
import app.achievements.SkuLists
import com.seldezo.mono4.achievements.AchievementType

/**
 * The sets are checked in the order three, two, one, so an id found in more than one set takes the
 * first match.
 */
fun Achievement.toAchievementType(): AchievementType = when (achievementId) {
    in SkuLists.instance.skuSetThree -> AchievementType.PUZZLE_GAME
    in SkuLists.instance.skuSetTwo -> AchievementType.ONLINE_GAME
    in SkuLists.instance.skuSetOne -> AchievementType.CLASSIC_GAME
    else -> AchievementType.NONE
}

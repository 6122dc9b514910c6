/*
 * Holds the store product id strings for subscriptions, permanent upgrades and chip skins, and
 * groups them into lists by kind. Every id comes from resolveSku, which returns its first
 * argument, so each value equals the first string written beside it. The lists share these same
 * values: allSkus is subscriptionSkus followed by inAppSkus in the same order, and inAppSkus is
 * permanentUpgradeSkus followed by chipSkus.
 */
package app.store

@Suppress("unused")
object ProductIds {
    private fun resolveSku(primary: String, fallback: String): String = primary

    val unlimitedTips = resolveSku("unlimited_tips", "unlimited_tips")
    val fullSettings = resolveSku("full_settings", "full_settings")
    val noAds = resolveSku("no_ads", "no_ads")
    val premiumWeeklySubscription = resolveSku("premium_weekly_subscription", "premium_weekly_subscription2")
    val puzzlesMonthlySubscription = resolveSku("puzzles_monthly_subscription", "puzzles_monthly_subscription")
    val chipBeginner = resolveSku("chip_beginner", "chip_beginner")
    val chipCompetent = resolveSku("chip_competent", "chip_competent")
    val chipSkillful = resolveSku("chip_skillful", "chip_skillful")
    val chipExpert = resolveSku("chip_expert", "chip_expert2")
    val chipGemstone = resolveSku("chip_gemstone", "chip_gemstone")
    val chipAnimal = resolveSku("chip_animal", "chip_animal")
    val chipSmile = resolveSku("chip_smile", "chip_smile")
    val chipFlower = resolveSku("chip_flower", "chip_flower")
    val chipFruit = resolveSku("chip_fruit", "chip_fruit2")
    val chipSnowflake = resolveSku("chip_snowflake", "chip_snowflake")

    /**
     * Only the two subscription ids; every other id is listed in inAppSkus.
     */
    val subscriptionSkus = listOf(
        premiumWeeklySubscription,
        puzzlesMonthlySubscription,
    )

    val inAppSkus = listOf(
        unlimitedTips,
        fullSettings,
        noAds,
        chipBeginner,
        chipCompetent,
        chipSkillful,
        chipExpert,
        chipGemstone,
        chipAnimal,
        chipSmile,
        chipFlower,
        chipFruit,
        chipSnowflake,
    )

    /**
     * Always empty; ids added to this object do not appear in it.
     */
    val emptySkus = emptyList<String>()

    val permanentUpgradeSkus = listOf(
        unlimitedTips,
        fullSettings,
        noAds,
    )

    val chipSkus = listOf(
        chipBeginner,
        chipCompetent,
        chipSkillful,
        chipExpert,
        chipGemstone,
        chipAnimal,
        chipSmile,
        chipFlower,
        chipFruit,
        chipSnowflake,
    )

    val allSkus = listOf(
        premiumWeeklySubscription,
        puzzlesMonthlySubscription,
        unlimitedTips,
        fullSettings,
        noAds,
        chipBeginner,
        chipCompetent,
        chipSkillful,
        chipExpert,
        chipGemstone,
        chipAnimal,
        chipSmile,
        chipFlower,
        chipFruit,
        chipSnowflake,
    )

    /**
     * Mixes the three permanent upgrades with the monthly puzzles subscription only; the weekly
     * subscription is not in it, so a new upgrade id added to permanentUpgradeSkus must be added
     * here too to count.
     */
    val premiumSkus = listOf(
        unlimitedTips,
        fullSettings,
        noAds,
        puzzlesMonthlySubscription,
    )
}

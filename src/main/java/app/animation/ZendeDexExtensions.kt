/*
 * Translates ZendeDex chip skins and AI levels into Android resources and ids: an achievement ID
 * to an optional string, an AI level to a skin's id, and a skin, or a skin plus chip color, to a
 * name or drawable. The name, preview and chip lookups are exhaustive `when` expressions with no
 * else, so the compiler rejects a new enum constant until each one gains a branch. Only the
 * achievement lookup has an else, which returns null for IDs it does not list.
 */
package app.animation

import com.seldezo.mono4.R
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.core.enums.ChipColor
import com.seldezo.mono4.core.enums.ZendeDex

/**
 * Compares the skin's achievementId against fixed Play Games IDs; ten IDs map to strings, and any
 * other ID returns null, so callers must handle a missing string.
 */
fun ZendeDex.toAchievementStringRes(): Int? = when (achievementId) {
    "CgkI3ObsmMsDEAIQEA" -> R.string.achievement_ai_low
    "CgkI3ObsmMsDEAIQIA" -> R.string.achievement_score_1100
    "CgkI3ObsmMsDEAIQIQ" -> R.string.achievement_score_1500
    "CgkI3ObsmMsDEAIQIg" -> R.string.achievement_score_2000
    "CgkI3ObsmMsDEAIQIw" -> R.string.achievement_score_5000
    "CgkI3ObsmMsDEAIQKA" -> R.string.achievement_ai_medium_5_high_1
    "CgkI3ObsmMsDEAIQKQ" -> R.string.achievement_ai_high_5
    "CgkI3ObsmMsDEAIQJw" -> R.string.achievement_ai_low_3_medium_1
    "CgkI3ObsmMsDEAIQKg" -> R.string.achievement_score_1300
    "CgkI3ObsmMsDEAIQKw" -> R.string.achievement_score_3000
    else -> null
}

/**
 * Maps each of the three AI levels to one skin's id: LOW to COMPETENT, MEDIUM to SKILLFUL, HIGH to
 * EXPERT; no level yields DEFAULT or BEGINNER.
 */
fun AILevel.toZendeDexId(): String = when (this) {
    AILevel.LOW -> ZendeDex.COMPETENT.id
    AILevel.MEDIUM -> ZendeDex.SKILLFUL.id
    AILevel.HIGH -> ZendeDex.EXPERT.id
}

/**
 * This `when` covers every ZendeDex, so each new skin needs a name string here.
 */
fun ZendeDex.toZendeDexNameRes() = when (this) {
    // DEFAULT's name string is chip_skin_default, while its preview and chip images below use the
    // novice drawables.
    ZendeDex.DEFAULT -> R.string.chip_skin_default
    ZendeDex.BEGINNER -> R.string.chip_skin_beginner
    ZendeDex.COMPETENT -> R.string.chip_skin_competent
    ZendeDex.SKILLFUL -> R.string.chip_skin_skillful
    ZendeDex.EXPERT -> R.string.chip_skin_expert
    ZendeDex.GEMSTONE -> R.string.chip_skin_gemstone
    ZendeDex.ANIMAL -> R.string.chip_skin_animal
    ZendeDex.SMILE -> R.string.chip_skin_smile
    ZendeDex.FLOWER -> R.string.chip_skin_flower
    ZendeDex.FRUIT -> R.string.chip_skin_fruit
    ZendeDex.SNOWFLAKE -> R.string.chip_skin_snowflake
}

/**
 * Returns the preview image for a whole skin, one drawable per constant, separate from the
 * per-color chip images in toChipDrawableRes.
 */
fun ZendeDex.toZendeDexDrawableRes() = when (this) {
    // DEFAULT resolves to the novice artwork here and in toChipDrawableRes.
    ZendeDex.DEFAULT -> R.drawable.chips_novice
    ZendeDex.BEGINNER -> R.drawable.chips_begginer
    ZendeDex.COMPETENT -> R.drawable.chips_competent
    ZendeDex.SKILLFUL -> R.drawable.chips_skillful
    ZendeDex.EXPERT -> R.drawable.chips_expert
    ZendeDex.GEMSTONE -> R.drawable.chips_gemstone
    ZendeDex.ANIMAL -> R.drawable.chips_animal
    ZendeDex.SMILE -> R.drawable.chips_smile
    ZendeDex.FLOWER -> R.drawable.chips_flower
    ZendeDex.FRUIT -> R.drawable.chips_fruit
    ZendeDex.SNOWFLAKE -> R.drawable.chips_snowflake
}

/**
 * Both `when` levels cover every case, so adding a ZendeDex or a ChipColor means adding a drawable
 * in every branch.
 */
fun ZendeDex.toChipDrawableRes(color: ChipColor) = when (this) {
    // region Novice
    ZendeDex.DEFAULT -> when (color) {
        // DEFAULT's colored chips use the novice drawables.
        ChipColor.PURPLE -> R.drawable.chip_novice_purple
        ChipColor.BLUE -> R.drawable.chip_novice_blue
        ChipColor.GREEN -> R.drawable.chip_novice_green
        ChipColor.RED -> R.drawable.chip_novice_red
        ChipColor.YELLOW -> R.drawable.chip_novice_yellow
        // EXPLODE takes a white drawable rather than a color; DEFAULT and the next four skins all
        // share chip_novice_white.
        ChipColor.EXPLODE -> R.drawable.chip_novice_white
    }
    // endregion
    // region Beginner
    ZendeDex.BEGINNER -> when (color) {
        ChipColor.PURPLE -> R.drawable.chip_begginer_purple
        ChipColor.BLUE -> R.drawable.chip_begginer_blue
        ChipColor.GREEN -> R.drawable.chip_begginer_green
        ChipColor.RED -> R.drawable.chip_begginer_red
        ChipColor.YELLOW -> R.drawable.chip_begginer_yellow
        // Beginner has no white chip of its own and reuses chip_novice_white.
        ChipColor.EXPLODE -> R.drawable.chip_novice_white
    }
    // endregion
    // region Competent
    ZendeDex.COMPETENT -> when (color) {
        ChipColor.PURPLE -> R.drawable.chip_competent_purple
        ChipColor.BLUE -> R.drawable.chip_competent_blue
        ChipColor.GREEN -> R.drawable.chip_competent_green
        ChipColor.RED -> R.drawable.chip_competent_red
        ChipColor.YELLOW -> R.drawable.chip_competent_yellow
        // Shares chip_novice_white, as DEFAULT does.
        ChipColor.EXPLODE -> R.drawable.chip_novice_white
    }
    // endregion
    // region Skillful
    ZendeDex.SKILLFUL -> when (color) {
        ChipColor.PURPLE -> R.drawable.chip_skillful_purple
        ChipColor.BLUE -> R.drawable.chip_skillful_blue
        ChipColor.GREEN -> R.drawable.chip_skillful_green
        ChipColor.RED -> R.drawable.chip_skillful_red
        ChipColor.YELLOW -> R.drawable.chip_skillful_yellow
        // Shares chip_novice_white, as DEFAULT does.
        ChipColor.EXPLODE -> R.drawable.chip_novice_white
    }
    // endregion
    // region Expert
    ZendeDex.EXPERT -> when (color) {
        ChipColor.PURPLE -> R.drawable.chip_expert_purple
        ChipColor.BLUE -> R.drawable.chip_expert_blue
        ChipColor.GREEN -> R.drawable.chip_expert_green
        ChipColor.RED -> R.drawable.chip_expert_red
        ChipColor.YELLOW -> R.drawable.chip_expert_yellow
        // Shares chip_novice_white, as DEFAULT does.
        ChipColor.EXPLODE -> R.drawable.chip_novice_white
    }
    // endregion
    // region Gemstone
    ZendeDex.GEMSTONE -> when (color) {
        ChipColor.PURPLE -> R.drawable.chip_gemstone_purple
        ChipColor.BLUE -> R.drawable.chip_gemstone_blue
        ChipColor.GREEN -> R.drawable.chip_gemstone_green
        ChipColor.RED -> R.drawable.chip_gemstone_red
        ChipColor.YELLOW -> R.drawable.chip_gemstone_yellow
        // Gemstone has its own white EXPLODE drawable.
        ChipColor.EXPLODE -> R.drawable.chip_gemstone_white
    }
    // endregion
    // region Animal
    ZendeDex.ANIMAL -> when (color) {
        ChipColor.PURPLE -> R.drawable.chip_animal_purple
        ChipColor.BLUE -> R.drawable.chip_animal_blue
        ChipColor.GREEN -> R.drawable.chip_animal_green
        ChipColor.RED -> R.drawable.chip_animal_red
        ChipColor.YELLOW -> R.drawable.chip_animal_yellow
        // Animal uses chip_default_white, a different shared white from the novice one above;
        // Smile and Fruit use it too.
        ChipColor.EXPLODE -> R.drawable.chip_default_white
    }
    // endregion
    // region Smile
    ZendeDex.SMILE -> when (color) {
        ChipColor.PURPLE -> R.drawable.chip_smile_purple
        ChipColor.BLUE -> R.drawable.chip_smile_blue
        ChipColor.GREEN -> R.drawable.chip_smile_green
        ChipColor.RED -> R.drawable.chip_smile_red
        ChipColor.YELLOW -> R.drawable.chip_smile_yellow
        // Shares chip_default_white with Animal and Fruit.
        ChipColor.EXPLODE -> R.drawable.chip_default_white
    }
    // endregion
    // region Flower
    ZendeDex.FLOWER -> when (color) {
        ChipColor.PURPLE -> R.drawable.chip_flower_purple
        ChipColor.BLUE -> R.drawable.chip_flower_blue
        ChipColor.GREEN -> R.drawable.chip_flower_green
        ChipColor.RED -> R.drawable.chip_flower_red
        ChipColor.YELLOW -> R.drawable.chip_flower_yellow
        // Flower has its own white EXPLODE drawable, as Gemstone and Snowflake do.
        ChipColor.EXPLODE -> R.drawable.chip_flower_white
    }
    // endregion
    // region Fruit
    ZendeDex.FRUIT -> when (color) {
        // Example: toChipDrawableRes on FRUIT with RED returns chip_fruit_red, while FRUIT with
        // EXPLODE returns the shared chip_default_white.
        ChipColor.PURPLE -> R.drawable.chip_fruit_purple
        ChipColor.BLUE -> R.drawable.chip_fruit_blue
        ChipColor.GREEN -> R.drawable.chip_fruit_green
        ChipColor.RED -> R.drawable.chip_fruit_red
        ChipColor.YELLOW -> R.drawable.chip_fruit_yellow
        // Shares chip_default_white with Animal and Smile.
        ChipColor.EXPLODE -> R.drawable.chip_default_white
    }
    // endregion
    // region Snowflake
    ZendeDex.SNOWFLAKE -> when (color) {
        ChipColor.PURPLE -> R.drawable.chip_snowflake_purple
        ChipColor.BLUE -> R.drawable.chip_snowflake_blue
        ChipColor.GREEN -> R.drawable.chip_snowflake_green
        ChipColor.RED -> R.drawable.chip_snowflake_red
        ChipColor.YELLOW -> R.drawable.chip_snowflake_yellow
        // Snowflake's EXPLODE drawable is its own.
        ChipColor.EXPLODE -> R.drawable.chip_snowflake_white
    }
    // endregion
}

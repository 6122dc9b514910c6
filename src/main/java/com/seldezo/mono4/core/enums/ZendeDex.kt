/*
 * Lists the chip skins. Each skin has an internal id and a display key, and most also have a store
 * product id and an achievement id. DEFAULT has neither, so it can't be looked up by store id.
 */
package com.seldezo.mono4.core.enums

import app.store.ProductIds

enum class ZendeDex(val id: String, val key: String, val storeId: String? = null, val achievementId: String? = null) {
    DEFAULT("chip_default", "Novice"),
    BEGINNER("chip_beginner", "Beginner", ProductIds.chipBeginner, "CgkI3ObsmMsDEAIQEA"),
    COMPETENT("chip_competent", "Competent", ProductIds.chipCompetent, "CgkI3ObsmMsDEAIQJw"),
    SKILLFUL("chip_skillful", "Skillful", ProductIds.chipSkillful, "CgkI3ObsmMsDEAIQKA"),
    EXPERT("chip_expert", "Expert", ProductIds.chipExpert, "CgkI3ObsmMsDEAIQKQ"),

    FLOWER("chip_flower", "Flowers", ProductIds.chipFlower, "CgkI3ObsmMsDEAIQIA"),
    FRUIT("chip_fruit", "Fruit", ProductIds.chipFruit, "CgkI3ObsmMsDEAIQKg"),
    SMILE("chip_smile", "Smiles", ProductIds.chipSmile, "CgkI3ObsmMsDEAIQIQ"),
    ANIMAL("chip_animal", "Animals", ProductIds.chipAnimal, "CgkI3ObsmMsDEAIQIg"),
    GEMSTONE("chip_gemstone", "Gemstones", ProductIds.chipGemstone, "CgkI3ObsmMsDEAIQKw"),
    SNOWFLAKE("chip_snowflake", "Snowflakes", ProductIds.chipSnowflake, "CgkI3ObsmMsDEAIQIw");

    companion object {
        /**
         * Throws NoSuchElementException for an unknown id, while ofStoreId returns null instead;
         * PlayerConfig defaults zendeDexId to DEFAULT.id, so that default always resolves.
         */
        fun of(id: String): ZendeDex = values().first { it.id == id }
        /**
         * DEFAULT never matches here, because its storeId is null and the parameter is non-null.
         */
        fun ofStoreId(storeId: String): ZendeDex? = values().firstOrNull { it.storeId == storeId }

        /**
         * Builds a new list on each access, holding the four skins from BEGINNER to EXPERT.
         */
        val AI_SKINS get() = listOf(BEGINNER, COMPETENT, SKILLFUL, EXPERT)
    }
}

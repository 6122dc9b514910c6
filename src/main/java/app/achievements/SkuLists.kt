package app.achievements

/**
 * Achievement ids by the kind of game that earns them: one classic, two online, three puzzles.
 * Score achievements belong to none of them.
 */
class SkuLists private constructor() {
    val skuSetOne = setOf(
        "CgkI3ObsmMsDEAIQEA", "CgkI3ObsmMsDEAIQJw", "CgkI3ObsmMsDEAIQEQ", "CgkI3ObsmMsDEAIQKA",
        "CgkI3ObsmMsDEAIQEg", "CgkI3ObsmMsDEAIQKQ", "CgkI3ObsmMsDEAIQFg", "CgkI3ObsmMsDEAIQFQ",
        "CgkI3ObsmMsDEAIQDw", "CgkI3ObsmMsDEAIQLA",
    )
    val skuSetTwo = emptySet<String>()
    val skuSetThree = setOf("CgkI3ObsmMsDEAIQDg", "CgkI3ObsmMsDEAIQFA", "CgkI3ObsmMsDEAIQEw")

    companion object {
        val instance = SkuLists()
    }
}

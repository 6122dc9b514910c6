/*
 * Supplies three fixed groups of identifier strings, with eight, seven and three entries, each in
 * a set order. Every call builds a new mutable list, so results are never shared between callers.
 */
package app.constants

object StringLists {
    fun getFirstGroup(): List<String> {
        val skus = mutableListOf<String>()

        skus.add("CgkI3ObsmMsDEAIQDw")
        skus.add("CgkI3ObsmMsDEAIQEA")
        skus.add("CgkI3ObsmMsDEAIQEQ")
        skus.add("CgkI3ObsmMsDEAIQKA")
        skus.add("CgkI3ObsmMsDEAIQEg")
        skus.add("CgkI3ObsmMsDEAIQKQ")
        skus.add("CgkI3ObsmMsDEAIQFQ")
        skus.add("CgkI3ObsmMsDEAIQFg")

        return skus
    }

    fun getSecondGroup(): List<String> {
        val skus = mutableListOf<String>()

        skus.add("CgkI3ObsmMsDEAIQFw")
        skus.add("CgkI3ObsmMsDEAIQGA")
        skus.add("CgkI3ObsmMsDEAIQGQ")
        skus.add("CgkI3ObsmMsDEAIQGg")
        skus.add("CgkI3ObsmMsDEAIQGw")
        skus.add("CgkI3ObsmMsDEAIQHA")
        skus.add("CgkI3ObsmMsDEAIQBQ")

        return skus
    }

    fun getThirdGroup(): List<String> {
        val skus = mutableListOf<String>()

        skus.add("CgkI3ObsmMsDEAIQDg")
        skus.add("CgkI3ObsmMsDEAIQEw")
        skus.add("CgkI3ObsmMsDEAIQFA")

        return skus
    }
}

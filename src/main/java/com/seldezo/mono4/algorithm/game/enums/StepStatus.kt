/*
 * Step outcomes, where isDone accepts the plain done status and its three variants with a score
 * point or a new leader, and rejects denials and skips.
 */
package com.seldezo.mono4.algorithm.game.enums

import java.util.EnumSet

enum class StepStatus {
    STEP_IS_DONE,
    STEP_DENIED,
    STEP_SKIPPED,
    STEP_SKIPPED_LAST_TIME,
    STEP_IS_DONE_WITH_SCORE_POINT,
    STEP_IS_DONE_WITH_NEW_LINE_LEADER,
    STEP_IS_DONE_WITH_NEW_SCORE_LEADER;


    fun isDone() = DONE.contains(this)

    companion object {
        val DONE: EnumSet<StepStatus> = EnumSet.of(STEP_IS_DONE, STEP_IS_DONE_WITH_NEW_LINE_LEADER, STEP_IS_DONE_WITH_NEW_SCORE_LEADER, STEP_IS_DONE_WITH_SCORE_POINT)
    }
}

/*
 * Marks an algorithm response as crucial or not crucial, with no extra data.
 */
package com.seldezo.mono4.algorithm.ai.models

enum class AlgorithmResponseStatus {
    CRUCIAL,
    NOT_CRUCIAL
}

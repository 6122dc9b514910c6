/*
 * Lets map[strategy, level] read a nested probability, giving 0f when either key is absent.
 */
package com.seldezo.mono4.algorithm.ai.models

import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.ai.enums.AIStrategy

operator fun Map<AIStrategy, Map<AILevel, Float>>.get(strategy: AIStrategy, level: AILevel) = get(strategy)?.get(level) ?: 0f

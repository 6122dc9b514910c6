package com.seldezo.mono4.algorithm.ai.models

import com.seldezo.mono4.algorithm.game.enums.Direction
import com.seldezo.mono4.algorithm.game.enums.Material
import com.seldezo.mono4.algorithm.game.models.Coordinate

/**
 * It's what we get from AI
 * Then we need to process it
 */
class AIResponse(val coordinate: Coordinate, val direction: Direction, val material: Material)

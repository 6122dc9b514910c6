package com.seldezo.mono4.ui.base.models

/**
 * One duration per animation kind, passed positionally, so argument order matters.
 */
class AnimationTiming(val addMove: Long, val move: Long, val scoreMove: Long, val scoreExplode: Long,
                      val hitMove: Long, val hitDelete: Long, val delete: Long, val lightUp: Long,
                      val changeColor: Long, val rotate: Long, val winLine: Long)

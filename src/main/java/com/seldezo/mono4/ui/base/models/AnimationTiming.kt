package com.seldezo.mono4.ui.base.models

/**
 * One duration per animation kind, in ms, passed positionally, so argument order matters. The
 * defaults are the app's own timings.
 */
class AnimationTiming(val addMove: Long = 500, val move: Long = 300, val scoreMove: Long = 600, val scoreExplode: Long = 600,
                      val hitMove: Long = 300, val hitDelete: Long = 300, val delete: Long = 300, val lightUp: Long = 300,
                      val changeColor: Long = 300, val rotate: Long = 400, val winLine: Long = 300)

package app.playground

import ah.o_2
import com.seldezo.mono4.ui.base.models.AnimationTiming

/**
 * Captures the generic type [AnimationTiming] for type-based lookup.
 */
class AnimationTimingTypeToken : o_2<AnimationTiming>()

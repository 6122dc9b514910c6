/*
 * Captures the AnimationTiming type so superType can report it at runtime.
 */
package com.seldezo.mono4

import com.seldezo.mono4.ui.base.models.AnimationTiming
import org.kodein.type.TypeReference

class TypeTokenQ1 : TypeReference<AnimationTiming>()

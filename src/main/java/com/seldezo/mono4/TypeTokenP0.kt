/*
 * Captures RateUsPrompt as the type argument, exposed at runtime by superType.
 */
package com.seldezo.mono4

import app.game.RateUsPrompt
import org.kodein.type.TypeReference

class TypeTokenP0 : TypeReference<RateUsPrompt>()

package app.playground

import ah.o_2
import app.game.ResourceBinder

/**
 * Captures the generic type [ResourceBinder] for type-based lookup.
 */
class PreferenceTypeToken : o_2<ResourceBinder>()

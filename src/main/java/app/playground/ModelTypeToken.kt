package app.playground

import ah.o_2
import app.game.RemoteConfigProvider

/**
 * Captures the generic type [RemoteConfigProvider] for type-based lookup.
 */
class ModelTypeToken : o_2<RemoteConfigProvider>()

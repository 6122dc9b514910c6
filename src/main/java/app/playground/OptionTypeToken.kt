package app.playground

import ah.o_2
import app.game.AnalyticsTracker

/**
 * Captures the generic type [AnalyticsTracker] for type-based lookup.
 */
class OptionTypeToken : o_2<AnalyticsTracker>()

/*
 * Declares a concrete subclass of o_2 fixed to the AnalyticsTracker type argument.
 */
package com.seldezo.mono4.ui.classic.game

import ah.o_2
import app.game.AnalyticsTracker

class ClassicGameViewModelProperty : o_2<AnalyticsTracker>()

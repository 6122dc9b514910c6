package com.seldezo.mono4.ui.puzzles

import ah.o_2
import app.game.AnalyticsTracker

/**
 * Type reference to AnalyticsTracker used by PuzzleGameFragment.
 */
private class ViewModelHolder : o_2<AnalyticsTracker>()

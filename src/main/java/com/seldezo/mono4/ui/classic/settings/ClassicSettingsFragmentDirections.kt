/*
 * Makes the settings screen's directions the same ClassicGameActions the game screen uses.
 */
package com.seldezo.mono4.ui.classic.settings

typealias ClassicSettingsFragmentDirections = com.seldezo.mono4.ui.classic.game.ClassicGameActions

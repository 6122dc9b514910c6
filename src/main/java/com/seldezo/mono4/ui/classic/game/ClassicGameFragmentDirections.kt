/*
 * Gives ClassicGameActions the name ClassicGameFragmentDirections, for code that refers to it that
 * way.
 */
package com.seldezo.mono4.ui.classic.game

typealias ClassicGameFragmentDirections = ClassicGameActions

/*
 * Lists four possible states for a next puzzle; the file holds no logic.
 */
package com.seldezo.mono4.ui.puzzles.models

enum class NextPuzzleState { AVAILABLE, NOT_AVAILABLE, NOT_SUBSCRIBED, NOT_EXIST }

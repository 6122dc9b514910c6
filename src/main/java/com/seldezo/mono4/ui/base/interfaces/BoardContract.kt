package com.seldezo.mono4.ui.base.interfaces

// The board-host contract under the names the board and its host were written against.
typealias IPlaygroundView = app.game.view.GameScreen
typealias IGameFragment = app.game.view.PlaygroundView
typealias IMoveTouchListener = app.game.view.RotationView
typealias IRotationListener = app.game.view.BoardListener

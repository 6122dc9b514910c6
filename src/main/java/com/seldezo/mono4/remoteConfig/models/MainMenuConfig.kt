/*
 * Six boolean flags, each telling whether one main-menu entry is shown.
 */
package com.seldezo.mono4.remoteConfig.models

class MainMenuConfig(
    val isShowMultiplayerGame: Boolean,
    val isShowBluetoothGame: Boolean,
    val isShowPuzzleGame: Boolean,
    val isShowLocalGame: Boolean,
    val isShowPremium: Boolean,
    val isShowBurnOut: Boolean
)

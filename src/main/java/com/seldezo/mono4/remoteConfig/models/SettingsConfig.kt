/*
 * Maximum player count plus flags for which settings are shown.
 */
package com.seldezo.mono4.remoteConfig.models

class SettingsConfig(
    val maxPlayerNumber: Int,
    val isTurnTimeShown: Boolean,
    val isGameTimeShown: Boolean,
    val isRotationSettingShown: Boolean
)

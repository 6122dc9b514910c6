/*
 * Maps the I-prefixed service names onto the app.game interfaces, so code written against either
 * name uses the same type. The two play extensions forward to bind and set. Because ISoundManager
 * and IMusicManager are aliases, these extensions apply to every ResourceBinder and
 * PreferenceSetter.
 */
package com.seldezo.mono4.core.interfaces

import app.game.AdManager
import app.game.AnalyticsTracker
import app.game.AppSettings
import app.game.GameInfoProvider
import app.game.LocalizedItem
import app.game.PreferenceSetter
import app.game.RateUsPrompt
import app.game.RemoteConfigProvider
import app.game.ResourceBinder
import app.game.ResourceItem
import app.game.SignInManager

// The service names the game screens were written against, for the app.game interfaces that
// the application binds.
typealias IAnalyticsService = AnalyticsTracker
typealias IRemoteConfig = RemoteConfigProvider
typealias ISoundManager = ResourceBinder
typealias IMusicManager = PreferenceSetter
typealias IPreferences = AppSettings
typealias IAdsService = AdManager
typealias IAuthService = SignInManager
typealias IAchievementsService = GameInfoProvider
typealias IRateUsService = RateUsPrompt

fun ISoundManager.play(sound: LocalizedItem) = bind(sound)

fun IMusicManager.play(music: ResourceItem) = set(music)

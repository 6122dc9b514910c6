/*
 * Subclasses TypeReference so RemoteConfigProvider survives erasure, readable later through
 * superType.
 */
package com.seldezo.mono4

import app.game.RemoteConfigProvider
import org.kodein.type.TypeReference

class TypeTokenD : TypeReference<RemoteConfigProvider>()

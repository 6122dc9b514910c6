/*
 * Captures RemoteConfigProvider, like TypeTokenD and TypeTokenNB, readable through superType.
 */
package com.seldezo.mono4

import app.game.RemoteConfigProvider
import org.kodein.type.TypeReference

class TypeTokenO0 : TypeReference<RemoteConfigProvider>()

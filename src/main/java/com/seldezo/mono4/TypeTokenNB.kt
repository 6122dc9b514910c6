/*
 * Supplies the RemoteConfigProvider type that ComponentsProviderN resolves via
 * typeToken(superType).
 */
package com.seldezo.mono4

import app.game.RemoteConfigProvider
import org.kodein.type.TypeReference

class TypeTokenNB : TypeReference<RemoteConfigProvider>()

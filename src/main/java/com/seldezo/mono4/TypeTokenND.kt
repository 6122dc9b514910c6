/*
 * Supplies the AppSettings type that ComponentsProviderN resolves via typeToken(superType).
 */
package com.seldezo.mono4

import app.game.AppSettings
import org.kodein.type.TypeReference

class TypeTokenND : TypeReference<AppSettings>()

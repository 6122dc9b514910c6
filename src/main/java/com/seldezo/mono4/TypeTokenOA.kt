/*
 * Supplies the AppSettings type that MusicManagerFactory resolves via typeToken(superType).
 */
package com.seldezo.mono4

import app.game.AppSettings
import org.kodein.type.TypeReference

class TypeTokenOA : TypeReference<AppSettings>()

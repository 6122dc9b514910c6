/*
 * Its inherited superType yields GameInfoProvider for building Kodein type tokens.
 */
package com.seldezo.mono4

import app.game.GameInfoProvider
import org.kodein.type.TypeReference

class TypeTokenHA : TypeReference<GameInfoProvider>()

package com.seldezo.mono4

import app.repository.ZendeDexRepository
import org.kodein.type.TypeReference

/**
 * The superclass's type argument, ZendeDexRepository, stays readable through superType at runtime.
 */
class TypeTokenY1 : TypeReference<ZendeDexRepository>()

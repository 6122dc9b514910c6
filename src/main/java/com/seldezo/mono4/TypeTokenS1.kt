/*
 * Captures GamesSignIn, the type ContextFactoryS creates, exposed through superType.
 */
package com.seldezo.mono4

import org.kodein.type.TypeReference
import app.signin.GamesSignIn

class TypeTokenS1 : TypeReference<GamesSignIn>()

/*
 * Creates a GamesSignIn from the stored Mono4Application's applicationContext on every invocation
 * of the binding function.
 */
package com.seldezo.mono4

import org.kodein.di.bindings.NoArgBindingDI
import app.signin.GamesSignIn

internal class ContextFactoryS(
  private val application: Mono4Application,
) : (NoArgBindingDI<Any>) -> GamesSignIn {
  override fun invoke(di: NoArgBindingDI<Any>): GamesSignIn =
      GamesSignIn(application.applicationContext)
}

/*
 * Creates an app.repository PuzzleRepository, imported under the alias PuzzleRepositoryImpl, from
 * the stored application's applicationContext on every invocation.
 */
package com.seldezo.mono4

import app.repository.PuzzleRepository as PuzzleRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

internal class ContextFactoryV(
  private val application: Mono4Application,
) : (NoArgBindingDI<Any>) -> PuzzleRepositoryImpl {
  override fun invoke(di: NoArgBindingDI<Any>): PuzzleRepositoryImpl =
      PuzzleRepositoryImpl(application.applicationContext)
}

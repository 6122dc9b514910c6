/*
 * Creates a PresetRepositoryImpl from the stored application's applicationContext each time the
 * binding function is called, without any container lookups.
 */
package com.seldezo.mono4

import app.repository.PresetRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

internal class ContextFactoryW(
  private val application: Mono4Application,
) : (NoArgBindingDI<Any>) -> PresetRepositoryImpl {
  override fun invoke(di: NoArgBindingDI<Any>): PresetRepositoryImpl =
      PresetRepositoryImpl(application.applicationContext)
}

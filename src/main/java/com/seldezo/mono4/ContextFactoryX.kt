/*
 * Creates a SkuDetailsRepositoryImpl from the stored application's applicationContext each time
 * the binding function is called, without resolving anything from the container.
 */
package com.seldezo.mono4

import app.repository.SkuDetailsRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

internal class ContextFactoryX(
  private val application: Mono4Application,
) : (NoArgBindingDI<Any>) -> SkuDetailsRepositoryImpl {
  override fun invoke(di: NoArgBindingDI<Any>): SkuDetailsRepositoryImpl =
      SkuDetailsRepositoryImpl(application.applicationContext)
}

/*
 * Returns the RemoteConfigRepositoryImpl singleton object on every call instead of constructing
 * anything.
 */
package com.seldezo.mono4

import app.config.RemoteConfigRepositoryImpl
import org.kodein.di.bindings.NoArgBindingDI

internal object StaticValueProviderQ :
    (NoArgBindingDI<Any>) -> RemoteConfigRepositoryImpl {
  override fun invoke(di: NoArgBindingDI<Any>): RemoteConfigRepositoryImpl = RemoteConfigRepositoryImpl
}

/*
 * Constructs a new FirebasePresetsStorage with no arguments on every call, independent of the
 * container argument.
 */
package com.seldezo.mono4

import cloud.FirebasePresetsStorage
import org.kodein.di.bindings.NoArgBindingDI

internal object FreshInstanceProviderU : (NoArgBindingDI<Any>) -> FirebasePresetsStorage {
  override fun invoke(di: NoArgBindingDI<Any>): FirebasePresetsStorage = FirebasePresetsStorage()
}

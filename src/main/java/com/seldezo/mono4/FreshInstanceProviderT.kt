/*
 * Constructs a new FirebasePuzzlesStorage with no arguments on every call, independent of the
 * container argument.
 */
package com.seldezo.mono4

import cloud.FirebasePuzzlesStorage
import org.kodein.di.bindings.NoArgBindingDI

internal object FreshInstanceProviderT : (NoArgBindingDI<Any>) -> FirebasePuzzlesStorage {
  override fun invoke(di: NoArgBindingDI<Any>): FirebasePuzzlesStorage = FirebasePuzzlesStorage()
}

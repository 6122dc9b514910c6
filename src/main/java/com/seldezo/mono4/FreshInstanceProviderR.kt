/*
 * Constructs a new StateHolder with no arguments on every invocation of this binding function.
 */
package com.seldezo.mono4

import org.kodein.di.bindings.NoArgBindingDI
import state.StateHolder

internal object FreshInstanceProviderR : (NoArgBindingDI<Any>) -> StateHolder {
  override fun invoke(di: NoArgBindingDI<Any>): StateHolder = StateHolder()
}

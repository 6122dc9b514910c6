/*
 * Builds a new IronSourceAdsProvider with no arguments whenever the binding function is invoked.
 */
package com.seldezo.mono4

import app.ads.IronSourceAdsProvider
import org.kodein.di.bindings.NoArgBindingDI

internal object BindingSingletonM : (NoArgBindingDI<Any>) -> IronSourceAdsProvider {
  override fun invoke(di: NoArgBindingDI<Any>): IronSourceAdsProvider = IronSourceAdsProvider()
}

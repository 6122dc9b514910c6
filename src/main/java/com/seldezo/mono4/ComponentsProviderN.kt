/*
 * Assembles an AdsService for a no-argument binding by resolving five collaborators from the
 * container and passing them to its constructor. Each lookup asks directDI.Instance for an
 * untagged binding, with a null tag, using a generic token built from a TypeReference subclass.
 * The lookups run in sequence, and if a type has no binding Kodein throws before AdsService is
 * constructed.
 */
package com.seldezo.mono4

import app.ads.AdsProvider
import app.ads.AdsService
import app.game.AnalyticsTracker
import app.game.AppSettings
import app.game.RemoteConfigProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import repository.PurchaseRepository

internal object ComponentsProviderN : (NoArgBindingDI<Any>) -> AdsService {
  // Each dependency is resolved through a generic type token, as Kodein's instance() does.
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: NoArgBindingDI<Any>): AdsService {
    // The cast only narrows the static type; the runtime type comes from TypeTokenNA's superclass
    // argument, with the raw AdsProvider class passed alongside.
    val adsProvider = di.directDI.Instance(
        GenericJVMTypeTokenDelegate(
            typeToken(TypeTokenNA().superType) as JVMTypeToken<AdsProvider>,
            AdsProvider::class.java,
        ),
        null,
    )
    val remoteConfigProvider = di.directDI.Instance(
        GenericJVMTypeTokenDelegate(
            typeToken(TypeTokenNB().superType) as JVMTypeToken<RemoteConfigProvider>,
            RemoteConfigProvider::class.java,
        ),
        null,
    )
    val purchaseRepository = di.directDI.Instance(
        GenericJVMTypeTokenDelegate(
            typeToken(TypeTokenNC().superType) as JVMTypeToken<PurchaseRepository>,
            PurchaseRepository::class.java,
        ),
        null,
    )
    val appSettings = di.directDI.Instance(
        GenericJVMTypeTokenDelegate(
            typeToken(TypeTokenND().superType) as JVMTypeToken<AppSettings>,
            AppSettings::class.java,
        ),
        null,
    )
    val analyticsTracker = di.directDI.Instance(
        GenericJVMTypeTokenDelegate(
            typeToken(TypeTokenNE().superType) as JVMTypeToken<AnalyticsTracker>,
            AnalyticsTracker::class.java,
        ),
        null,
    )
    // Arguments are positional, so the lookups above may be reordered, but this list must follow
    // AdsService's constructor order.
    return AdsService(
        adsProvider,
        remoteConfigProvider,
        purchaseRepository,
        appSettings,
        analyticsTracker,
    )
  }
}

/*
 * Builds a MusicManager for a Kodein binding that takes a LifecycleOwner argument, so each caller
 * supplies its own owner while the context comes from the stored application. Before construction,
 * AppSettings is resolved from the container with no tag, through a generic token built from
 * TypeTokenOA's superType.
 */
package com.seldezo.mono4

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.seldezo.mono4.sound.MusicManager
import app.game.AppSettings
import org.kodein.di.bindings.BindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class MusicManagerFactory(
  private val application: Mono4Application,
) : (BindingDI<Any>, LifecycleOwner) -> MusicManager {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: BindingDI<Any>, lifecycleOwner: LifecycleOwner): MusicManager {
    val applicationContext: Context = application.applicationContext
    val appSettings = di.directDI.Instance(
        GenericJVMTypeTokenDelegate(
            typeToken(TypeTokenOA().superType) as JVMTypeToken<AppSettings>,
            AppSettings::class.java,
        ),
        null,
    )
    return MusicManager(applicationContext, lifecycleOwner, appSettings)
  }
}

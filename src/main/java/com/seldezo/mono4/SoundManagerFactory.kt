/*
 * Builds a SoundManager for a Kodein binding whose argument is a
 * Mono4Application.SoundManagerParams, which carries both the LifecycleOwner and the sounds value.
 * The context comes from the stored application, and AppSettings is resolved untagged from the
 * container through TypeTokenPA's superType. The four values then go to the constructor in that
 * order.
 */
package com.seldezo.mono4

import android.content.Context
import com.seldezo.mono4.sound.SoundManager
import app.game.AppSettings
import org.kodein.di.bindings.BindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class SoundManagerFactory(
  private val application: Mono4Application
  ) : (BindingDI<Any>, Mono4Application.SoundManagerParams) -> SoundManager {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: BindingDI<Any>, p: Mono4Application.SoundManagerParams): SoundManager {
    val applicationContext: Context = application.applicationContext
    val lifecycleOwner = p.lifecycleOwner
    val appSettings = di.directDI.Instance(
        GenericJVMTypeTokenDelegate(
            typeToken(TypeTokenPA().superType) as JVMTypeToken<AppSettings>,
            AppSettings::class.java,
        ),
        null,
    )
    val sounds = p.sounds
    return SoundManager(applicationContext, lifecycleOwner, appSettings, sounds)
  }
}

package com.seldezo.mono4.ui.classic.settings

import android.os.Bundle
import androidx.navigation.NavArgs
import com.seldezo.mono4.core.models.PlayerConfig
import com.seldezo.mono4.core.models.PlaygroundConfig

/**
 * Arguments of the classic settings screen, under the keys NavigationActions.ActionClassicSettings
 * writes; both may be absent.
 */
class ClassicSettingsFragmentArgs(val playgroundConfig: PlaygroundConfig?, val playersConfigs: Array<PlayerConfig>?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassicSettingsFragmentArgs = ClassicSettingsFragmentArgs(
            bundle.getParcelable("playgroundConfig"),
            bundle.getParcelableArray("playersConfigs")?.map { it as PlayerConfig }?.toTypedArray()
        )
    }
}

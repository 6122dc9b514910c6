package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the hint dialog, under the keys ClassicGameActions.ActionHint writes.
 */
data class HintArgs(val title: String, val description: String, val imageId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HintArgs = HintArgs(
            bundle.getString("title").orEmpty(),
            bundle.getString("description").orEmpty(),
            bundle.getInt("animation_id")
        )
    }
}

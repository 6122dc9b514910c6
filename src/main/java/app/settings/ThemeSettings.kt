package app.settings

import com.seldezo.mono4.utils.Theme

/**
 * The settings screen's values at one moment. A data class, so two snapshots compare by value.
 */
data class ThemeSettings(
    val isMusicEnabled: Boolean,
    val isSoundEnabled: Boolean,
    val theme: Theme
)

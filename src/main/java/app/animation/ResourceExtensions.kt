/*
 * Wraps framework calls whose signatures changed across API levels: HTML parsing uses compact mode
 * from API 24 (N), and color and color-state-list lookups pass a null theme from API 23 (M). Older
 * devices fall back to the deprecated single-argument forms, suppressing the deprecation warning
 * only at those calls.
 */
package app.animation

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

fun fromHtml(text: String): Spanned {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        return Html.fromHtml(text)
    }
}

@ColorInt
fun Resources.getCompatColor(@ColorRes colorRes: Int): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getColor(colorRes, null)
    } else {
        @Suppress("DEPRECATION")
        getColor(colorRes)
    }
}

fun Resources.getCompatColorStateList(@ColorRes id: Int): ColorStateList {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getColorStateList(id, null)
    } else {
        @Suppress("DEPRECATION")
        getColorStateList(id)
    }
}

/*
 * Turns a threeten Period into readable text from plural string resources, with one phrase per
 * positive unit, joined by spaces. A null period gives the unrecognized-period string. Day counts
 * of seven or more are expressed as weeks, so Period.of(1, 0, 10) reads as a year phrase followed
 * by 1 week 3 days.
 */
package app.util

import android.content.res.Resources
import com.seldezo.mono4.R
import org.threeten.bp.Period
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalUnit

/**
 * Any unit without a matching plural maps to -1. Period reports its amounts as years, months and
 * days, and each of those has a resource here.
 */
fun TemporalUnit.pluralResourceFor() = when (this) {
    ChronoUnit.DAYS -> R.plurals.store_subscription_period_day
    ChronoUnit.WEEKS -> R.plurals.store_subscription_period_week
    ChronoUnit.MONTHS -> R.plurals.store_subscription_period_month
    ChronoUnit.YEARS -> R.plurals.store_subscription_period_year
    else -> -1
}

fun Period?.formatPeriod(resources: Resources) = if (this == null) {
    resources.getString(R.string.store_subscription_period_unrecognized)
} else {
    units
            .map { unit ->
                val amount = get(unit).toInt()
                when {
                    // Positive years, months and days under seven each use their own plural. Zero
                    // and negative amounts fall through to the else branch and add no text.
                    amount > 0 && (unit != ChronoUnit.DAYS || amount < 7) -> {
                        resources.getQuantityString(
                                unit.pluralResourceFor(),
                                amount,
                                amount
                        )
                    }
                    // Exactly seven days becomes 1 week instead of 7 days.
                    amount == 7 && unit == ChronoUnit.DAYS -> {
                        resources.getQuantityString(
                                ChronoUnit.WEEKS.pluralResourceFor(),
                                amount / 7,
                                amount / 7
                        )
                    }
                    // Days over 7 split into weeks and leftover days, joined with a space; no
                    // leftover gives weeks alone. For example, 10 gives 1 week 3 days, 14 gives 2
                    // weeks.
                    amount > 7 && unit == ChronoUnit.DAYS -> {
                        listOfNotNull(
                                resources.getQuantityString(
                                        ChronoUnit.WEEKS.pluralResourceFor(),
                                        amount / 7,
                                        amount / 7
                                ),
                                (amount % 7).takeIf { it > 0 }?.let {
                                    resources.getQuantityString(ChronoUnit.DAYS.pluralResourceFor(), it, it)
                                }
                        ).joinToString(" ")
                    }
                    else -> {
                        null
                    }
                }
            }
            .mapNotNull { it }
            .joinToString(" ")

}

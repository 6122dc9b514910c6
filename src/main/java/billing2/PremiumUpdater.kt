/*
 * Adds elapsed seconds to the lastSync counter in AppSettings, using three stored times:
 * highlightColor (first start), secondaryColor and accentColor (last withdraw). With a purchase,
 * the whole gap from the last withdraw to now is added. Otherwise, for a subscription SKU, only
 * the gap up to first start plus one period is added, once that moment has passed.
 */
package billing2

import app.game.AppSettings
import com.seldezo.mono4.core.models.Purchase
import com.seldezo.mono4.core.models.SkuDetails
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

internal object PremiumUpdater {

	/**
	 * When user have subscription we need to update withdraw time to the next period withdraw.
	 */
	fun updatePremiumExpiry(preferences: AppSettings, premiumSku: SkuDetails, purchase: Purchase?) {
		val purchaseExists = purchase != null
		// The purchase time overwrites the stored first start. With neither, the method returns
		// without changes.
		val firstStartTime = purchase?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it.purchaseTime), ZoneId.systemDefault()).also { time -> preferences.highlightColor = time } }
						?: preferences.highlightColor
						?: return
		// Missing values are seeded from the earlier time, so the first call makes all three times
		// equal.
		val previousWithdrawTime = preferences.secondaryColor ?: firstStartTime.also { preferences.secondaryColor = it }
		val lastWithdrawTime = preferences.accentColor ?: previousWithdrawTime.also { preferences.accentColor = it }
		val now = LocalDateTime.now()

		when {
			purchaseExists -> {
				val period = lastWithdrawTime.until(now, ChronoUnit.SECONDS)
				preferences.lastSync = preferences.lastSync + period
				preferences.accentColor = now
			}
			// Example: first start T with P1M gives a due time of T plus one month; once now is
			// later, the seconds from accentColor to that due time are added.
			premiumSku.subscriptionPeriod != null -> firstStartTime.plus(premiumSku.subscriptionPeriod!!.normalized()).takeIf { it < now }?.let { shouldBe ->
				val period = lastWithdrawTime.until(shouldBe, ChronoUnit.SECONDS)
				// Skips when the last withdraw is already at or past the due time, so the same
				// period is not counted twice.
				if (period > 0) {
					preferences.lastSync = preferences.lastSync + period
					preferences.accentColor = now
				}
			}
			else -> Unit
		}
	}
}

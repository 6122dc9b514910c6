/*
 * Builds a developer screen whose switches and buttons change purchase flags, coins, stored
 * purchases and sign-in state. onCreateView inflates the binding, onViewCreated seeds each switch
 * from PurchasePreferencesViewModel and attaches listeners, and onDestroyView drops the binding.
 * requireBinding throws whenever binding is null, so view access must stay between onCreateView
 * and onDestroyView. The listeners are extension functions in the companion object: they write
 * through the fragment-scoped view model, the activity-scoped BillingViewModel, the injected
 * AppSettings or the sign-in service, and most report the result with a Toast.
 */
package com.seldezo.mono4.ui.settings.destinations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.game.AppSettings
import app.game.AppSettings as IPreferences
import app.game.SignInManager as IAuthService
import app.binding.DeveloperSettingsBinding
import app.viewmodel2.PurchasePreferencesViewModel
import billing.BillingViewModel
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

class DeveloperSettingsFragment : Fragment(), DIAware {

    /**
     * closestDI finds the DI container through the fragment's context hierarchy, and the
     * instance() delegates below resolve from it when first read.
     */
    override val di: DI by closestDI()

    // DI Services
    private val auth: IAuthService by instance()
    private val preferences: IPreferences by instance()

    // Binding
    private var binding: DeveloperSettingsBinding? = null

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView, when
     * binding is null.
     */
    private val requireBinding get() = binding!!

    // ViewModels
    private val settingsViewModel by viewModels<PurchasePreferencesViewModel>()
    /**
     * Scoped to the host activity, so other fragments of the same activity that ask for
     * BillingViewModel get this same instance; settingsViewModel above belongs to this fragment
     * alone.
     */
    private val coinsViewModel by activityViewModels<BillingViewModel>()

    // Properties
    private val authService get() = auth
    private val coinsVm get() = coinsViewModel
    private val prefs get() = preferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mActivity = activity

        // setSupportActionBar exists only on AppCompatActivity, so under any other host the
        // toolbar is left unattached.
        if (mActivity is AppCompatActivity) {
            mActivity.setSupportActionBar(requireBinding.toolbar.toolbar)
        }

        // All puzzles
        requireBinding.solvePuzzlesSwitch.apply {
            // The checked state is set before the listener is attached, so seeding the switch does
            // not run the toggle handler or show its toast.
            isChecked = settingsViewModel.isPremiumUnlocked()
            setOnCheckedChangeListener { button, switched -> onAllPuzzlesToggled(button, switched) }
        }

        requireBinding.showTestAdsSwitch.apply {
            isChecked = settingsViewModel.isAdsRemoved()
            setOnCheckedChangeListener { button, switched -> onOptionToggled(button, switched) }
        }

        // Check chip skins
        requireBinding.openSkinsSwitch.apply {
            isChecked = settingsViewModel.isHintsEnabled()
            setOnCheckedChangeListener { button, switched -> onChipSkinsToggled(button, switched) }
        }

        // Check premium difficulty
        requireBinding.premiumDifficultySwitch.apply {
            isChecked = settingsViewModel.isVibrationEnabled()
            setOnCheckedChangeListener { button, switched -> onPremiumDifficultyToggled(button, switched) }
        }

        // Add Coins
        requireBinding.addCoinsButton.setOnClickListener { onAddCoinsClicked(it) }

        // Consume all Purchases
        requireBinding.consumePurchasesButton.setOnClickListener { onConsumeClicked(it) }

        // Log out
        requireBinding.logOutButton.setOnClickListener { onLogoutClicked(it) }

        // Dummy Button
        requireBinding.deletePurchaseButton.setOnClickListener { onEmptyButtonClicked(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DeveloperSettingsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so clearing binding
        // keeps it from holding views that are gone.
        binding = null
    }

    // Listeners
    companion object {
        private fun DeveloperSettingsFragment.onAllPuzzlesToggled(view: CompoundButton, switched: Boolean) = settingsViewModel.run {
            setSoundEnabled(switched)

            if (switched) {
                Toast.makeText(requireContext(), "All puzzles unlocked", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(requireContext(), "All puzzles locked", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * The only switch handler without a toast; it just stores the new state.
         */
        private fun DeveloperSettingsFragment.onOptionToggled(view: CompoundButton, switched: Boolean) = settingsViewModel.setAdsRemoved(switched)

        private fun DeveloperSettingsFragment.onChipSkinsToggled(view: CompoundButton, switched: Boolean) = settingsViewModel.run {
            setHintsEnabled(switched)

            if (switched) {
                Toast.makeText(requireContext(), "Chip skins unlocked", Toast.LENGTH_LONG)
                    .show()
            } else {
                Toast.makeText(requireContext(), "Chip skins locked", Toast.LENGTH_LONG).show()
            }

        }

        private fun DeveloperSettingsFragment.onPremiumDifficultyToggled(view: CompoundButton, switched: Boolean) = settingsViewModel.run {
            setVibrationEnabled(switched)

            if (switched) {
                Toast.makeText(
                    requireContext(),
                    "Premium difficulty unlocked",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    requireContext(),
                    "Premium difficulty locked",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * The coroutine runs in the fragment's lifecycleScope and is cancelled when that lifecycle
         * is destroyed. Coins are read again after the write, so a balance of 250 is shown as 350.
         */
        private fun DeveloperSettingsFragment.onAddCoinsClicked(view: View) = lifecycleScope.launch {
            prefs.setCoins(prefs.getCoins() + 100)
            Toast.makeText(requireContext(), "Added 100 coins, you have ${prefs.getCoins()}", Toast.LENGTH_LONG).show()
        }

        private fun DeveloperSettingsFragment.onConsumeClicked(view: View) = lifecycleScope.launch {
            // A toast appears only when consumeAllPurchases returns true; a false result shows
            // nothing.
            if (coinsVm.consumeAllPurchases())
                Toast.makeText(requireContext(), "Consumed successful", Toast.LENGTH_LONG).show()
        }

        /**
         * The success toast is shown right after signOut returns, whatever that call did.
         */
        private fun DeveloperSettingsFragment.onLogoutClicked(view: View) = authService.run {
            signOut()
            Toast.makeText(requireContext(), "Log out successful", Toast.LENGTH_LONG).show()
        }

        /**
         * Has no effect beyond showing the toast.
         */
        private fun DeveloperSettingsFragment.onEmptyButtonClicked(view: View) = Toast.makeText(
            requireContext(),
            "EMPTY BUTTON",
            Toast.LENGTH_LONG
        ).show()

    }
}

// The coins are the player's score, kept under the XP score key.
private fun AppSettings.getCoins() = getXpScore()
private fun AppSettings.setCoins(coins: Int) = setXpScore(coins)

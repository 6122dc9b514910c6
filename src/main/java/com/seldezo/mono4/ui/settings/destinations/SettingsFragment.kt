/*
 * Runs a settings screen that seeds its sound, music and theme controls from a ThemeViewModel, and
 * writes each user change back through that view model. Link buttons open email, Facebook or
 * privacy policy intents, and some actions also send analytics events. The binding is created in
 * onCreateView, used from onViewCreated on, and cleared in onDestroy. A coroutine that moves the
 * manipulator starts after the first layout following each resume and is cancelled on pause. A
 * theme change restarts the activity task, and onDestroy may send an exit event summarising the
 * setting changes.
 */
package com.seldezo.mono4.ui.settings.destinations

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.seldezo.mono4.R
import com.seldezo.mono4.analytics.enums.Event
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.ui.base.enums.Screen
import com.seldezo.mono4.utils.Theme
import app.binding.SettingsBinding
import app.game.AnalyticsTracker as IAnalyticsService
import app.game.RateUsPrompt as IRateUsService
import app.settings.ThemeSettings as Settings
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import app.viewmodel2.ThemeViewModel

class SettingsFragment : Fragment(), DIAware {
    /**
     * The analytics and rate-us services are resolved lazily through this DI container, so it must
     * be reachable from the hosting context before any of them is first used.
     */
    override val di by closestDI()

    private val analytics: IAnalyticsService by instance()
    private val rateUsService: IRateUsService by instance()
    /**
     * This is lazy because findNavController needs the fragment to sit inside a navigation host.
     * It is first touched when a menu item is selected, not at construction.
     */
    private val navController by lazy { findNavController() }

    private val settingsViewModel: ThemeViewModel by viewModels()

    /**
     * This holds a value only between onCreateView and onDestroy. The binding getter dereferences
     * it with !!, so touching binding outside that window throws.
     */
    private var _binding: SettingsBinding? = null
    /**
     * This keeps the running move coroutine so that a new start or a pause can cancel it first.
     * Without that, two moves could drive the manipulator at once.
     */
    private var randomMovingJob: Job? = null

    /**
     * This is kept as a field so that one observer instance is registered. It is bound to
     * viewLifecycleOwner, so it stops receiving theme values when the view is destroyed.
     */
    private val zendeDexObserver = Observer<String> { zendeDexId -> applyZendeDex(zendeDexId) }

    private fun applyZendeDex(zendeDexId: String) {
        binding.manipulator.setChip(null, ZendeDex.of(zendeDexId))
    }

    private val binding: SettingsBinding get() = _binding!!

    /** Build a map of setting changes compared to settings at create */
    private fun buildSettingsChangeMap(
        settings: Settings,
        settingsAtCreate: Settings,
    ): Map<String, String> {
        // For example, if sound was on at create and is off now, with music and theme unchanged,
        // the map holds Sounds=Disabled, Is Sound Change=true and Is Music Change=false. The theme
        // entries use the theme key and the value false.
        return mapOf(
            "Sounds" to if (settings.isSoundEnabled) "Enabled" else "Disabled",
            "Music" to if (settings.isMusicEnabled) "Enabled" else "Disabled",
            "Theme" to settings.theme.key,
            "Is Sound Change" to (settings.isSoundEnabled != settingsAtCreate.isSoundEnabled).toString(),
            "Is Music Change" to (settings.isMusicEnabled != settingsAtCreate.isMusicEnabled).toString(),
            "Is Theme Change" to (settings.theme != settingsAtCreate.theme).toString(),
        )
    }

    /** Sends user feedback to the contact email. */
    private fun sendFeedbackEmail() {
        trackContactUsClick()

        val intentEmail = Intent(Intent.ACTION_SEND).apply {
            // The message/rfc822 type narrows the chooser to apps that handle email. EXTRA_EMAIL
            // is passed as an array because the platform reads recipients as a string array.
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.contact_email)))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_settings_suggestions_and_complaints))
            putExtra(Intent.EXTRA_TEXT, "")
        }

        // If no app can take the intent, startActivity throws ActivityNotFoundException. The catch
        // turns that into a short toast instead of a crash.
        try {
            startActivity(Intent.createChooser(intentEmail, getString(R.string.app_settings_send_email)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), getString(R.string.app_settings_no_email_client), Toast.LENGTH_SHORT).show()
        }
    }

    /** Opens project facebook page via intent. */
    private fun openFacebookLink() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_link)))
        startActivity(intent)
    }

    /** Open privacy policy link. */
    private fun openPrivacyPolicy() {
        trackPrivacyPolicyClick()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)))
        startActivity(intent)
    }

    /** Show rate us dialog. */
    private fun onRateUsClick() {
        // The coroutine is tied to the fragment's own lifecycle, not the view's, so it runs until
        // the fragment is destroyed.
        lifecycleScope.launch {
            rateUsService.showRateUs(
                requireActivity(),
                childFragmentManager,
                this@SettingsFragment,
                Screen.SETTINGS
            )
        }
    }

    /** Immediately apply chosen theme. */
    private fun onThemeSwitchChanged(isChecked: Boolean) {
        // The activity theme is set first, then the choice is stored in the view model. Finally
        // the task is restarted from the current activity intent, so the new activity inflates
        // with the chosen style.
        if (isChecked) {
            requireActivity().setTheme(R.style.SkyMono)
            settingsViewModel.setTheme(Theme.SKY)
        } else {
            requireActivity().setTheme(R.style.DarkMono)
            settingsViewModel.setTheme(Theme.DARK)
        }
        TaskStackBuilder.create(requireContext())
            .addNextIntent(requireActivity().intent)
            .startActivities()
    }

    /** Reflect sound switch state change and save updated settings data. */
    private fun onSoundToggleClick(view: View) {
        // The click handler flips the check box itself and then saves the new checked value, so
        // the stored flag always matches what is shown.
        binding.soundCheckBox.isChecked = !binding.soundCheckBox.isChecked
        settingsViewModel.setSoundEnabled(binding.soundCheckBox.isChecked)
    }

    /** Reflect music switch state change and save updated settings data. */
    private fun onMusicToggleClick(view: View) {
        binding.musicCheckBox.isChecked = !binding.musicCheckBox.isChecked
        settingsViewModel.setMusicEnabled(binding.musicCheckBox.isChecked)
    }

    /** Open project page on Facebook. */
    private fun onFacebookClick(view: View) {
        openFacebookLink()
    }

    /** Open dialog for rating app. */
    private fun onRateUsButtonClick(view: View) {
        onRateUsClick()
    }

    /** Open email client with the contact email address. */
    private fun onFeedbackClick(view: View) {
        sendFeedbackEmail()
    }

    /** Open project privacy policy. */
    private fun onPrivacyPolicyClick(view: View) {
        openPrivacyPolicy()
    }

    private fun startRandomMoving() {
        // Any earlier job is cancelled before the view check, so a call made after the view is
        // gone still stops movement.
        randomMovingJob?.cancel()
        // viewLifecycleOwner throws when there is no view, so this guard returns first. For
        // example, it covers a layout callback that arrives after the view was torn down.
        if (view == null) return
        randomMovingJob = viewLifecycleOwner.lifecycleScope.launch {
            binding.manipulator.moveRandom()
        }
    }

    private fun stopRandomMoving() {
        randomMovingJob?.cancel()
    }

    private fun trackContactUsClick() {
        analytics.trackEvent(
            Event.Settings.CONTACT_US_CLICK,
            Event.screenParams(Screen.SETTINGS)
        )
    }

    private fun trackExitEvent() {
        val settingsAtCreate = settingsViewModel.settings
        val settings = settingsViewModel.createSettings()
        // The exit event is sent only when the current settings, which createSettings() reads,
        // differ from the ones taken when the screen was created.
        if (settings != settingsAtCreate) {
            // Map plus keeps the right-hand value on a duplicate key, so a change-map entry would
            // override a screen parameter of the same name.
            val params = Event.screenParams(Screen.SETTINGS) +
                    buildSettingsChangeMap(settings, settingsAtCreate)

            analytics.trackEvent(
                Event.Settings.EXIT,
                params
            )
        }
    }

    private fun trackPrivacyPolicyClick() {
        analytics.trackEvent(
            Event.Settings.PRIVACY_POLICY_CLICK,
            Event.screenParams(Screen.SETTINGS)
        )
    }

    /**
     * NavigationUI navigates when the item id matches a destination in the graph. Otherwise the
     * default handling decides the result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, navController)
                || super.onOptionsItemSelected(item)

    override fun onPause() {
        super.onPause()
        stopRandomMoving()
    }

    override fun onResume() {
        super.onResume()
        // A listener is added on every resume. It removes itself on the first layout pass, so
        // movement starts once per resume and onPause stops it.
        val view: View = binding.manipulator
        // Start moving only once the manipulator has been laid out
        view.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    startRandomMoving()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar.toolbar)

        // Each emitted theme id is passed to applyZendeDex, which sets the manipulator chip.
        settingsViewModel.themeLiveData.observe(viewLifecycleOwner, zendeDexObserver)

        binding.soundCheckBox.apply {
            setOnClickListener { view -> onSoundToggleClick(view) }
            // Setting isChecked from code does not fire the click listener, so seeding from the
            // view model does not save anything back.
            isChecked = settingsViewModel.isSoundEnabled()
        }

        binding.musicCheckBox.apply {
            setOnClickListener { view -> onMusicToggleClick(view) }
            isChecked = settingsViewModel.isMusicEnabled()
        }

        binding.facebookButton.setOnClickListener { view -> onFacebookClick(view) }
        binding.rateUsButton.setOnClickListener { view -> onRateUsButtonClick(view) }
        binding.contactUsButton.setOnClickListener { view -> onFeedbackClick(view) }
        binding.privacyPolicyText.setOnClickListener { view -> onPrivacyPolicyClick(view) }

        binding.themeSwitch.apply {
            // The checked state is set before the listener is attached. Otherwise seeding the
            // switch would call onThemeSwitchChanged and restart the activity.
            isChecked = settingsViewModel.getTheme() == Theme.SKY
            setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean -> onThemeSwitchChanged(isChecked) }
        }

        binding.appVersionText.text = getString(R.string.app_settings_version_text, "1.5.2")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked, and the debug menu below is never
        // inflated.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The developer settings item is offered in debuggable builds only.
        if (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            inflater.inflate(R.menu.settings_menu, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds it to the container
        // itself.
        _binding = SettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The exit event reads only the view model, so it can run after super.onDestroy and before
        // the binding is cleared.
        trackExitEvent()
        _binding = null
    }
}

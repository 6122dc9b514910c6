package com.seldezo.mono4.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import ui.base.common.ThemedActivity
import billing.BillingViewModel
import com.seldezo.mono4.R
import com.seldezo.mono4.billing.enums.ConnectionState
import com.seldezo.mono4.sound.Music
import app.config.RemoteConfigDefaults
import app.binding.MainActivityBinding
import dialogs.ImportantUpdatesDialogFragment
import app.animation.finishActivityIfNeeded
import app.animation.showSafe
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import app.game.AdManager
import app.game.GameInfoProvider
import app.game.PreferenceSetter
import app.game.RemoteConfigProvider
import app.game.SignInManager

class MainActivity : ThemedActivity() {

    // Injected services
    private val adsService: AdManager by instance()
    private val auth: SignInManager by instance()
    private val remoteConfig: RemoteConfigProvider by instance()
    /**
     * The activity is passed as the factory argument for this instance.
     */
    private val musicManager: PreferenceSetter by instance(arg = this)
    private val billingViewModel: BillingViewModel by viewModels()

    private lateinit var navController: NavController

    // Represents currently showing ad view
    private var currentOverlayView: View? = null

    private lateinit var binding: MainActivityBinding

    // List of destinations where the game music is played
    private val gameDestinations: List<Int> = listOf(
        R.id.destination_classic_game,
        R.id.destination_puzzle_game
    )

    // List of destinations where we hide the banner ad
    private val hiddenNavDestinations: List<Int> = listOf(
        R.id.destination_onboarding,
        R.id.destination_hint,
    )

    // Show the achievements pop-up in the pop-up layout
    private val popUpObserver = Observer<Boolean> {
        // The service is resolved on each emission. The emitted value is ignored, so both true and
        // false show the pop-up.
        val achievementsService: GameInfoProvider by instance()
        achievementsService.showInfo(findViewById<View>(R.id.layout_pop_up))
    }

    // Observer for the banner ad visibility
    private val navigationVisibilityObserver = Observer<Boolean> { isShow ->
        if (isShow == true) {
            // Initialize ads when the banner should be shown
            adsService.initAds(this)
        }

        // Set the overlay visibility based on the current destination
        setOverlayVisible(isShow, hiddenNavDestinations.contains(navController.currentDestination?.id))
    }

    // Observe billing connection state
    private val connectionStateObserver = Observer<ConnectionState> { connectionState ->
        when (connectionState) {
            // Only NEED_LOGIN triggers an action; other states are ignored.
            ConnectionState.NEED_LOGIN -> billingViewModel.login(this)
            else -> {
            }
        }
    }

    // Observe billing connection status
    private val connectionObserver = Observer<Boolean> { isConnected ->
        when (isConnected) {
            // A lost connection (false) does nothing; only a regained one reconnects.
            true -> billingViewModel.connect()
            false -> {
            }
        }
    }

    // Lifecycle of the activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("MAIN ACTIVITY: onCreate : 1", "inflate")
        binding = MainActivityBinding.inflate(layoutInflater)
        Log.i("MAIN ACTIVITY: onCreate: 2", "binding.root")
        setContentView(binding.root)
        Log.i(
            "MAIN ACTIVITY: onCreate : 3",
            "toolbar: $binding.toolbarDefault.toolbar ;toolbar.id: ${binding.toolbarDefault.toolbar?.id} ;toolbar.parent: ${binding.toolbarDefault.toolbar?.parent}"
        )
        // This runs before navController exists, so the override below takes its not-initialized
        // branch.
        setSupportActionBar(binding.toolbarDefault.toolbar)

        // This must be assigned before the observers below are registered, because the ad loading
        // observer reads the current destination.
        navController = findNavController(
            R.id.nav_host_fragment
        )

        // Hide the up and home buttons of the action bar
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
        }

        // Handle back press through the navigation controller
        onBackPressedDispatcher.addCallback(this, true) {
            navController.finishActivityIfNeeded(this@MainActivity)
        }

        // Update the banner and the music when the destination changes
        navController.addOnDestinationChangedListener { _, destination, _ ->

            // Hide a banner when we need a bit space (to show some message or set of buttons)
            setOverlayVisible(adsService.isEnabled(), hiddenNavDestinations.contains(destination.id))

            // Play the game music in the game destinations
            if (gameDestinations.contains(destination.id)) {
                // Called on every destination change, including moves between two game screens.
                musicManager.set(Music.GAME, true)
            } else {
                musicManager.set(Music.MENU, true)
            }
        }

        // The ads service gets onCreate before its loading state is observed.
        adsService.onCreate(this)
        // Check ads loading status
        adsService.observeLoading().observe(this, navigationVisibilityObserver)
        // Observe achievements updates (pop-up)
        auth.observeAccount().observe(this, popUpObserver)
        // Log in when the billing connection requires it
        billingViewModel.connectionState.observe(this, connectionStateObserver)
        // Observe the network connection and connect if established
        billingViewModel.networkAvailable.observe(this, connectionObserver)

        lifecycleScope.launch {
            showImportantUpdatesDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause the ads service
        adsService.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // Resume the ads service
        adsService.onResume(this)
    }

    /**
     * Show the important updates dialog on the activity view
     */
    private fun showImportantUpdatesDialog() {
        // The dialog appears only when the remote value is greater than 71 (72 shows it, 71 does
        // not) and no fragment with this tag exists yet. The tag check stops a second copy after
        // the fragment manager restores the first one on recreation.
        if (IMPORTANT_UPDATE_VERSION_THRESHOLD < remoteConfig.getLong(
                RemoteConfigDefaults.ThemeDefaults.appVersionAndroid
            ) && null == supportFragmentManager.findFragmentByTag(
                "ImportantUpdatesDialog"
            )
        ) {
            val dialog = ImportantUpdatesDialogFragment()
            dialog.showSafe(
                supportFragmentManager,
                "ImportantUpdatesDialog",
                this
            )
        }
    }

    /**
     * Set the visibility of the banner ad and control it's lifecycle
     */
    private fun setOverlayVisible(
        _isAdsEnabled: Boolean,
        _isAdsVisible: Boolean
    ) {
        // The container stays visible whenever ads are enabled, even on hidden destinations where
        // it holds no banner.
        binding.bannerAd.visibility =
            if (_isAdsEnabled) View.VISIBLE else View.GONE

        // Check if the banner ad should be visible; a banner already shown stays, so only one is
        // ever in the container
        if (_isAdsEnabled && !_isAdsVisible) {
            if (currentOverlayView != null) return
            currentOverlayView = adsService.createBanner(this)
            currentOverlayView?.let { overlay ->
                binding.bannerAd.addView(
                    overlay,
                    0,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                adsService.attachBanner(overlay)
            }
        } else {
            currentOverlayView?.let { view ->
                binding.bannerAd.removeView(view)
                adsService.hideBanner(view)
            }
            currentOverlayView = null
        }
    }

    /**
     * onCreate calls this before navController is assigned. The isInitialized check keeps the
     * lateinit property from throwing on that first call, and in that case the home and up buttons
     * stay disabled.
     */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        // Call the super method to set the action bar
        super.setSupportActionBar(toolbar)
        Log.i("MAIN ACTIVITY: setSupportActionBar : 1", "toolbar: $toolbar ;toolbar.id: ${toolbar?.id} ;toolbar.parent: ${toolbar?.parent}")

        Log.i("MAIN ACTIVITY: setSupportActionBar : 2", "navController.isInitialized: ${::navController.isInitialized};")

        supportActionBar?.setDisplayShowHomeEnabled(false)
        // Enable the home button everywhere except the main menu and the onboarding
        if (::navController.isInitialized) {

            if (navController.currentDestination?.id != R.id.destination_main_menu &&
                navController.currentDestination?.id != R.id.destination_onboarding) {
                Log.i("MAIN ACTIVITY: setSupportActionBar : 3", "setHomeButtonEnabled(true)")

                supportActionBar?.apply {
                    setHomeButtonEnabled(true)
                    setDisplayHomeAsUpEnabled(true)
                }
            } else {
                Log.i("MAIN ACTIVITY: setSupportActionBar : 3", "setHomeButtonEnabled(false)")

                supportActionBar?.apply {
                    setHomeButtonEnabled(false)
                    setDisplayHomeAsUpEnabled(false)
                }
            }
        } else {
            Log.i("MAIN ACTIVITY: setSupportActionBar : 3", "setHomeButtonEnabled(false)")

            supportActionBar?.apply {
                setHomeButtonEnabled(false)
                setDisplayHomeAsUpEnabled(false)
            }
        }
    }

    /**
     * Up navigation goes through onBackPressed, so the back callback registered in onCreate
     * handles both.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Billing and sign-in each get the result before super. An error toast appears only when
        // sign-in returns no account.
        billingViewModel.handleActivityResult(requestCode, resultCode, data)
        auth.onActivityResult(requestCode, resultCode, data) { _, account ->
            // If sign-in failed, show an error message
            if (account == null) {
                Toast.makeText(this, R.string.sign_in_error, Toast.LENGTH_SHORT).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override val di: DI by closestDI()
}

// The banner calls under the names this activity uses.
private fun AdManager.initAds(activity: MainActivity) = initBanner(activity)
private fun AdManager.attachBanner(view: View) = loadBanner(view)
private fun AdManager.hideBanner(view: View) = destroyBanner(view)

/**
 * File-private. It is compared with the remote config app version.
 */
private const val IMPORTANT_UPDATE_VERSION_THRESHOLD = 71L

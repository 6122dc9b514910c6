/*
 * Sets up the app's dependency graph and starts its background work when the process starts. The
 * Kodein container binds each repository, service, billing, ads, analytics and sound interface to
 * an implementation, and is built lazily the first time a `by instance()` delegate is read.
 * onCreate first refreshes remote config, then watches sign-in so that each signed-in report
 * starts an achievement sync. It then runs a coroutine on the shared IO scope that checks presets,
 * schedules the network-bound loaders and seeds the first-opening date, in that order.
 */
package com.seldezo.mono4

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.seldezo.mono4.core.enums.OwnState
import com.seldezo.mono4.sound.MusicManager
import com.seldezo.mono4.sound.SoundManager
import com.seldezo.mono4.ui.base.enums.ConfigType
import com.seldezo.mono4.ui.base.logic.PresetLoader
import com.seldezo.mono4.ui.base.models.AnimationTiming
import com.seldezo.mono4.ui.puzzles.logic.PuzzleLoader
import app.game.AdManager
import app.game.AnalyticsTracker
import app.game.AppSettings
import app.game.BillingConnector
import app.game.GameInfoProvider
import app.game.GameStatusProvider
import app.game.IntentRequester
import app.game.LocalizedItem
import app.game.PreferenceSetter
import app.game.RateUsPrompt
import app.game.RemoteConfigProvider
import app.game.ResourceBinder
import app.game.SignInManager
import app.config.RemoteConfigRepositoryImpl
import rateus.RateUsPromptImpl
import app.signin.GamesSignIn
import org.threeten.bp.LocalDateTime
import repository.ChipSkinRepositoryApi
import repository.PlayerConfigRepository
import repository.PlaygroundConfigRepository
import repository.PresetRepository
import repository.PuzzleRepository
import repository.PurchaseRepository
import repository.SkuDetailsRepository
import repository.StatisticsRepository
import app.repository.ZendeDexRepository
import app.repository.PlayerConfigRepositoryImpl
import app.repository.PlaygroundConfigRepositoryImpl
import app.repository.PresetRepositoryImpl
import app.repository.PuzzleRepository as PuzzleRepositoryImpl
import app.repository.PurchaseRepositoryImpl
import app.repository.SkuDetailsRepositoryImpl
import app.repository.StatisticsRepositoryImpl
import app.achievements.AchievementsService
import app.ads.AdsProvider
import app.ads.AdsService
import app.ads.IronSourceAdsProvider
import app.analytics.AnalyticsTracker as FirebaseAnalyticsTracker
import app.leaderboards.LeaderboardsService
import app.preferences.SharedPreferencesSettings
import app.score.ScoreService
import billing.BillingService
import cloud.FirebasePresetsStorage
import cloud.FirebasePuzzlesStorage
import cloud.PresetsRepository
import cloud.PuzzlesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.multiton
import org.kodein.di.provider
import org.kodein.di.singleton

class Mono4Application : Application(), DIAware, Configuration.Provider {

    /**
     * Argument bundle for the ResourceBinder factory, because a Kodein factory takes a single
     * argument; each retrieval builds a new SoundManager even when the params are equal.
     */
    data class SoundManagerParams(val lifecycleOwner: LifecycleOwner, val sounds: List<LocalizedItem>)

    /**
     * Singleton bindings create one instance the first time it is retrieved, provider bindings
     * create a new one on every retrieval, factory bindings create a new one for each argument,
     * and multiton bindings cache one per argument.
     */
    override val di by DI.lazy {

        bind<AnimationTiming>() with singleton { AnimationTiming() }
        bind<RemoteConfigProvider>() with singleton { RemoteConfigRepositoryImpl }
        /**
         * Provider, so each resolution gets a new RateUsPromptImpl built around whatever instance
         * its parameter type resolves to.
         */
        bind<RateUsPrompt>() with provider { RateUsPromptImpl(instance()) }
        bind<SignInManager>() with singleton { GamesSignIn(this@Mono4Application) }
        bind<PuzzlesRepository>() with singleton { FirebasePuzzlesStorage() }
        bind<PresetsRepository>() with singleton { FirebasePresetsStorage() }
        bind<SkuDetailsRepository>() with singleton { SkuDetailsRepositoryImpl(this@Mono4Application) }
        bind<PresetRepository>() with singleton { PresetRepositoryImpl(this@Mono4Application) }
        bind<PuzzleRepository>() with singleton { PuzzleRepositoryImpl(this@Mono4Application) }
        bind<ChipSkinRepositoryApi>() with singleton { ZendeDexRepository(this@Mono4Application, instance()) }
        bind<PurchaseRepository>() with singleton { PurchaseRepositoryImpl(this@Mono4Application) }
        bind<PlaygroundConfigRepository>() with singleton { PlaygroundConfigRepositoryImpl(this@Mono4Application) }
        bind<PlayerConfigRepository>() with singleton { PlayerConfigRepositoryImpl(this@Mono4Application) }
        bind<StatisticsRepository>() with singleton { StatisticsRepositoryImpl(this@Mono4Application, instance()) }
        bind<AnalyticsTracker>() with singleton { FirebaseAnalyticsTracker(this@Mono4Application) }
        /**
         * Provider, so each sync in syncAchievements works with a freshly built
         * AchievementsService.
         */
        bind<GameInfoProvider>() with provider { AchievementsService(this@Mono4Application, instance()) }
        /**
         * A new LeaderboardsService is built for each account passed in; the GameStatusProvider
         * binding below is the caller.
         */
        bind<IntentRequester>() with factory { account: GoogleSignInAccount -> LeaderboardsService(this@Mono4Application, account) }
        /**
         * The leaderboard is the signed-in account's, or none; a provider sees sign-in changes.
         */
        bind<GameStatusProvider>() with provider {
            val auth: SignInManager = instance()
            val account = if (auth.isSignedIn()) auth.getAccount() else null
            // When signed out, the account is null, the factory is never called, and ScoreService
            // receives null as its leaderboard argument.
            ScoreService(instance(), instance(), account?.let { factory<GoogleSignInAccount, IntentRequester>()(it) })
        }
        bind<AppSettings>() with singleton { SharedPreferencesSettings(this@Mono4Application) }
        bind<BillingConnector>() with singleton { BillingService(this@Mono4Application, instance(), instance(), instance(), instance()) }
        bind<AdsProvider>() with singleton { IronSourceAdsProvider() }
        bind<AdManager>() with singleton { AdsService(instance(), instance(), instance(), instance(), instance()) }
        /**
         * Multiton, so retrieving with the same LifecycleOwner returns the same MusicManager,
         * while a different owner gets its own.
         */
        bind<PreferenceSetter>() with multiton { lifecycleOwner: LifecycleOwner -> MusicManager(this@Mono4Application, lifecycleOwner, instance()) }
        bind<ResourceBinder>() with factory { params: SoundManagerParams -> SoundManager(this@Mono4Application, params.lifecycleOwner, instance(), params.sounds) }
    }

    /**
     * WorkManager starts on demand with this configuration, so the loaders can be enqueued from
     * onCreate.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * Shared by syncAchievements and onCreate's startup block; nothing here cancels it, so its
     * coroutines can run for the life of the process.
     */
    private val appScope = CoroutineScope(Dispatchers.IO)

    // Stores a default value when none is set yet
    private fun ensurePreferences() {
        val preferences: AppSettings by instance()
        // Only an unset date is written, so later launches keep the time recorded on the first
        // run.
        if (preferences.firstOpeningDate == null) {
            preferences.firstOpeningDate =
                LocalDateTime.now()
        }
    }

    private fun syncAchievements() {
        // Each call launches its own coroutine, so repeated sign-in reports can start overlapping
        // syncs.
        appScope.launch {
            val achievementsService: GameInfoProvider by instance()
            val zendeDexRepository: ChipSkinRepositoryApi by instance()
            val achievements = achievementsService.syncAchievements()
            // Skins are unlocked from the freshly synced achievements first, and items pending
            // under the ACHIEVEMENT ownership state are processed after that.
            zendeDexRepository.unlockByAchievements(achievements)
            zendeDexRepository.unlockPending(OwnState.ACHIEVEMENT)
        }
    }

    private suspend fun updatePresets() {
        val localRepository: PresetRepository by instance()
        val presets = localRepository.getPresets()
        // The download is scheduled only when the local store holds no presets; a non-empty store
        // skips WorkManager entirely.
        if (presets.isEmpty()) {
            // The loader will not run until a connected network is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequestBuilder<PresetLoader>()
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork("PresetLoader", ExistingWorkPolicy.REPLACE, request)
        }
    }

    /**
     * Unlike presets, this is enqueued unconditionally on every start, and REPLACE keeps at most
     * one PuzzleLoader under this name.
     */
    private fun enqueuePuzzleLoader() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequestBuilder<PuzzleLoader>()
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork("PuzzleLoader", ExistingWorkPolicy.REPLACE, request)
    }

    override fun onCreate() {
        super.onCreate()
        val remoteConfig: RemoteConfigProvider by instance()
        // Reading remoteConfig here is the first delegate access, so the DI graph is built on the
        // main thread at this point, before any other startup work.
        remoteConfig.refresh()

        // Syncs achievements every time the user is reported as signed in
        val authService: SignInManager by instance()
        // Registered forever, with no removal; a true value starts a sync, and a false value does
        // nothing.
        authService.observeAccount().observeForever(Observer { isSignedIn ->
            if (isSignedIn) syncAchievements()
        })

        // The three steps run one after another off the main thread. onCreate returns before they
        // finish, so firstOpeningDate can still be null just after startup.
        appScope.launch {
            updatePresets()
            enqueuePuzzleLoader()
            ensurePreferences()
        }
    }
}

/*
 * Gathers the default values for a set of remote-config keys into one map. Each nested object
 * groups related keys as typed preference wrappers: boolean, long, double, string, enum,
 * string-list and JSON-backed class wrappers. Each group hands them out through its
 * getAllParameters. getAll concatenates those sixteen lists in a fixed order and turns each
 * entry's pair into a map entry. Public fields let callers reach a key and its default directly,
 * while private ones reach the outside only as entries in getAll's map.
 */
package app.config

import app.game.PreferenceKey
import app.prefs.BooleanPreference
import app.prefs.ClassPreference
import app.prefs.DoublePreference
import app.prefs.EnumPreference
import app.prefs.LongPreference
import app.prefs.DefaultStringPreference
import app.prefs.NullableEnumPreference
import app.prefs.StringKeyPreference
import app.prefs.StringPreference
import com.seldezo.mono4.core.enums.ChipColor
import com.seldezo.mono4.core.models.PlaygroundConfig
import com.seldezo.mono4.remoteConfig.models.MainMenuConfig
import com.seldezo.mono4.remoteConfig.models.PlayersSettingsConfig
import com.seldezo.mono4.remoteConfig.models.PuzzlesNumberConfig
import com.seldezo.mono4.remoteConfig.models.QuickGameType
import com.seldezo.mono4.remoteConfig.models.ScoreConfig
import com.seldezo.mono4.remoteConfig.models.SettingsConfig
import com.seldezo.mono4.remoteConfig.models.StringParameter
import com.seldezo.mono4.ui.base.fragments.EndGameDialog
import com.seldezo.mono4.utils.Theme

object RemoteConfigDefaults {
    /**
     * Flattens the sixteen group lists in the order shown, then calls associate on each entry's
     * pair. With the keys declared here that yields 67 entries, because every key string is
     * distinct. associate keeps the last value on a collision, so a key repeated in a later group
     * would silently replace an earlier default. A new group object contributes nothing until its
     * getAllParameters call is added to this list.
     */
    fun getAll(): Map<String, Any> = listOf(
        TipsDefaults.getAllParameters(),
        TipsPurchaseDefaults.getAllParameters(),
        FullSettingsPurchaseDefaults.getAllParameters(),
        SubscriptionDefaults.getAllParameters(),
        PremiumSubscriptionDefaults.getAllParameters(),
        LocalGameDefaults.getAllParameters(),
        GameplayDefaults.getAllParameters(),
        QuickOnlineDefaults.getAllParameters(),
        PseudoOnlineDefaults.getAllParameters(),
        PuzzlesDefaults.getAllParameters(),
        MainMenuDefaults.getAllParameters(),
        AdsDefaults.getAllParameters(),
        OnboardingDefaults.getAllParameters(),
        StoreSubscriptionsDefaults.getAllParameters(),
        RateUsDefaults.getAllParameters(),
        ThemeDefaults.getAllParameters()
    ).flatten().associate { it.pair }

    /**
     * Tip quota and tip-button texts; tipsPerDay defaults to 5 and random tips are off by default.
     */
    object TipsDefaults {
        val tipsPerDay = LongPreference("tips_per_day", 5L)
        val showRandom = BooleanPreference("tips_show_random", false)
        /**
         * Private, so its default leaves this object only through getAllParameters.
         */
        private val description = StringParameter("tips_description", "We have calculated the optimal/winning move for you...")
        val buttonText = StringParameter("tips_button_text", "Quick tip")

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            tipsPerDay, showRandom, description, buttonText
        )
    }

    object TipsPurchaseDefaults {
        val headerText = StringParameter("purchase_tips_header_text", "UNLIMITED TIPS")
        /**
         * The backslash escapes the dollar sign in Kotlin, so the stored text is %1$s, a
         * positional format slot that must be filled with exactly one argument.
         */
        val priceText = StringParameter("purchase_tips_price_text", "Price: %1\$s")
        val row1Text = StringParameter("purchase_tips_row_1_text", "The tips are over.  New tips will appear tomorrow.")
        val row2Text = StringParameter("purchase_tips_row_2_text", "We have some more tips for you")
        val dontShowText = StringParameter("purchase_tips_dont_show_text", "Do not show again today.")
        val descriptionText = StringParameter("purchase_tips_description_text", "Tips are only available when playing against the computer.")
        val buttonText = StringParameter("purchase_tips_button_text", "BUY")

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            headerText, priceText, row1Text, row2Text, dontShowText, descriptionText, buttonText
        )
    }

    object FullSettingsPurchaseDefaults {
        val headerText = StringParameter("purchase_full_settings_header_text", "PROFESSIONAL LEVEL")
        val priceText = StringParameter("purchase_full_settings_price_text", "Price: %1\$s")
        /**
         * The default is a JSON array of six strings kept as one string, and it uses
         * StringKeyPreference rather than StringParameter.
         */
        val descriptionText = StringKeyPreference(
            "purchase_full_settings_description_text",
            """["4 and even 5 players can fight in one game","2 and more computers can fight in one game","Up to 15 victories in one round","High level of computer difficulty","Fast mode: 5 second per turn","No ads"]"""
        )
        val buttonText = StringParameter("purchase_full_settings_button_text", "BUY")
        /**
         * Declared in this group, so it is published alongside the purchase texts even though it
         * holds a long, 200.
         */
        val coinPriceAiHighDifficulty = LongPreference("coin_price_ai_high_difficulty", 200L)


        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            headerText, priceText, descriptionText, buttonText, coinPriceAiHighDifficulty
        )
    }


    /**
     * All fields except titleText are private and are reachable only through getAll's map.
     */
    object SubscriptionDefaults {
        val titleText = StringParameter("subscription_title_text", "Enjoy 3 days Free")
        private val subtitleText = StringParameter("subscription_subtitle_text", "%1\$s/wk after trial ends auto-renewable")
        private val description1Text = StringParameter("subscription_description_1_text", "Access to all puzzles")
        private val description2Text = StringParameter("subscription_description_2_text", "New puzzles is every new week")
        private val description3Text = StringParameter("subscription_description_3_text", "New puzzles is every new week")
        private val buttonText = StringParameter("subscription_button_text", "Subscribe")
        private val showPrice = BooleanPreference("subscription_show_price", true)

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            titleText, subtitleText, description1Text, description2Text,
            description3Text, buttonText, showPrice
        )
    }

    object PremiumSubscriptionDefaults {
        val headerText = StringParameter("subscription_premium_header_text", "Enjoy 3 days Free")
        /**
         * Has two positional slots, %1$s and %2$s, so formatting needs two arguments. Supplying
         * only one makes Java's formatter throw MissingFormatArgumentException.
         */
        val priceText = StringParameter("subscription_premium_price_text", "%1\$s/%2\$s after trial ends auto-renewable")
        val buttonText = StringParameter("subscription_premium_button_text", "Subscribe")

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            headerText, priceText, buttonText
        )
    }

    /**
     * Only mostPopular is public; the header and button defaults reach callers only through
     * getAll.
     */
    object StoreSubscriptionsDefaults {
        private val header = StringParameter("store_subscriptions_header", "First 3 day for free")
        val mostPopular = StringParameter("store_subscriptions_most_popular", "Discount")
        private val button = StringParameter("store_subscriptions_button", "Subscribe")

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            header, mostPopular, button
        )
    }

    object LocalGameDefaults {
        val hasPreset = BooleanPreference("has_preset", true)
        /**
         * The default is a JSON object string handed to ClassPreference together with
         * PlayersSettingsConfig's class token; it sets one player, one computer and computersLevel
         * LOW.
         */
        val defaultLocalPlayersConfig = ClassPreference(
            PlayersSettingsConfig::class.java, "default_local_players_config",
            "{\"playersNumber\":1,\"computersNumber\":1,\"computersLevel\":\"LOW\"}"
        )
        /**
         * The JSON matches the quick-online playground default field for field except turnTime,
         * which is 60 here and 20 there.
         */
        val defaultLocalPlaygroundConfig = ClassPreference(
            PlaygroundConfig::class.java, "default_local_playground_config",
            "{\"chipsToWin\":4,\"columns\":7,\"gameModes\":[\"ROTATE\"],\"gameTime\":600,\"rows\":7,\"scoreToWin\":3,\"skippedTimesToBlock\":3,\"turnTime\":60}"
        )
        /**
         * JSON default with maxPlayerNumber 5, the game-time setting hidden and the rotation and
         * turn-time settings shown.
         */
        val settingsConfig = ClassPreference(
            SettingsConfig::class.java, "settings_config",
            "{\"maxPlayerNumber\":5,\"isGameTimeShown\":false,\"isRotationSettingShown\":true,\"isTurnTimeShown\":true}"
        )
        val fullSettingsButton = StringParameter("full_settings_button", "Premium access")
        val winMessage = StringParameter("win_message", "You won!")
        /**
         * Maps each strategy name to a number per level LOW, MEDIUM and HIGH. For example,
         * LINE_FORK is 1 only at MEDIUM, while NOT_GIVE_TO_WIN_RANDOM is 0.5 at LOW and 1 at the
         * other two. WIN_OR_BLOCK is 1 at every level. The level names are the same strings used
         * for computersLevel above.
         */
        val aiStrategiesProbabilities = DefaultStringPreference(
            "ai_strategies_probabilities",
            """{"WIN_OR_BLOCK":{"LOW":1,"MEDIUM":1,"HIGH":1},"LINE_FORK":{"LOW":0,"MEDIUM":1,"HIGH":0},"ABSTRACT_FORK":{"LOW":0,"MEDIUM":0,"HIGH":1},"BITE":{"LOW":0,"MEDIUM":0,"HIGH":1},"ADJUST":{"LOW":0,"MEDIUM":0,"HIGH":1},"NOT_GIVE_TO_WIN_RANDOM":{"LOW":0.5,"MEDIUM":1,"HIGH":1}}"""
        )
        /**
         * A per-level JSON object kept through StringPreference: LOW maps to 1, MEDIUM and HIGH to
         * 0.5.
         */
        val aiMinFactors = StringPreference(
            "ai_min_factors", """{"LOW":1,"MEDIUM":0.5,"HIGH":0.5}"""
        )

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            hasPreset, defaultLocalPlayersConfig, defaultLocalPlaygroundConfig,
            settingsConfig, fullSettingsButton, winMessage, aiStrategiesProbabilities, aiMinFactors
        )
    }

    object QuickOnlineDefaults {
        private val quickOnlineHasPreset = BooleanPreference("quick_online_has_preset", true)
        /**
         * Both fields are private, so this preset is exposed only as entries in getAll's map.
         */
        private val quickOnlinePlaygroundConfig = ClassPreference<PlaygroundConfig>(
            PlaygroundConfig::class.java,
            "quick_online_playground_config",
            "{\"chipsToWin\":4,\"columns\":7,\"gameModes\":[\"ROTATE\"],\"gameTime\":600,\"rows\":7,\"scoreToWin\":3,\"skippedTimesToBlock\":3,\"turnTime\":20}"
        )

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            quickOnlineHasPreset, quickOnlinePlaygroundConfig
        )
    }

    object GameplayDefaults {
        val timeShowCountdown = LongPreference("time_show_countdown", 5000L)
        /**
         * A double default, 0.7, unlike the long-valued timing keys around it.
         */
        val discColorProbability = DoublePreference("disc_color_probability", 0.7)
        val loadPresetsNumber = LongPreference("load_presets_number", 5L)
        val praiseTextEnabled = BooleanPreference("praise_text_enabled", true)
        /**
         * The default is a JSON array of three colour-name lists of lengths 2, 3 and 3, passed
         * with ChipColor's class token to the nullable enum wrapper.
         */
        val discColorPresets = NullableEnumPreference<ChipColor>(
            ChipColor::class.java, "disc_color_presets",
            """[["RED","YELLOW"],["YELLOW","RED","GREEN"],["BLUE","RED","YELLOW"]]"""
        )
        /**
         * Thirteen praise strings stored as one JSON array string.
         */
        val praiseText = StringKeyPreference(
            "praise_text",
            """["Well done!","Good for you!","Genius!","You rock!","You rule!","Good job!","Good!","Excellent!","Bravo!","Perfect!","Keep it up!","Right On!","Super!"]"""
        )
        /**
         * JSON default with initial 1000, chip 1 and maxUpdate 100, plus an aiFactor per level:
         * 0.5 for LOW, 1 for MEDIUM, 1.5 for HIGH.
         */
        val scoreConfig = ClassPreference(
            ScoreConfig::class.java,
            "score_config",
            """{"initial":1000,"chip":1,"maxUpdate":100,"aiFactor":{"LOW":0.5,"MEDIUM":1,"HIGH":1.5}}"""
        )

        /**
         * The list order differs from the declaration order; with distinct keys the map built by
         * getAll is the same either way.
         */
        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            timeShowCountdown, loadPresetsNumber, praiseTextEnabled, praiseText, scoreConfig, discColorProbability,
            discColorPresets
        )
    }

    object PseudoOnlineDefaults {
        /**
         * Every field in this group is private, so its defaults are read only through getAll's
         * map.
         */
        private val timeDoNotShowInvitations = LongPreference("time_do_not_show_invitations", 600000L)
        private val delayToStartPseudoOnline = LongPreference("delay_to_start_pseudo_online", 20000L)
        /**
         * A JSON array string of 27 display names.
         */
        private val pseudoOnlineNames = StringKeyPreference(
            "pseudo_online_names",
            """["Mike","PetitePrince","Mad","LolaG","Lera","Argentina","CoolMan","Andrew","Fillip","Frants","DoctorWhy","Lego","PewDiePie","Artem","MaxM","Bulba","Natalie","John","Dislabel","Molly","Miph","Pierre","Lil","Cream","Polly","Grib","Kenny"]"""
        )

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            timeDoNotShowInvitations, delayToStartPseudoOnline, pseudoOnlineNames
        )
    }

    object PuzzlesDefaults {
        val timeNextPuzzle = LongPreference("time_next_puzzle", 5000L)
        val isShowPuzzlesStatistics = BooleanPreference("is_show_puzzles_statistics", true)
        /**
         * JSON default with freeNumber 21, subscriptionNumber 34, adNumber 1, period 7 and
         * numberByPeriod 8.
         */
        val puzzlesNumberConfig = ClassPreference<PuzzlesNumberConfig>(
            PuzzlesNumberConfig::class.java, "puzzles_number_config",
            """{"freeNumber":21,"subscriptionNumber":34,"adNumber":1,"period":7,"numberByPeriod":8}"""
        )

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            timeNextPuzzle, isShowPuzzlesStatistics, puzzlesNumberConfig
        )
    }

    object MainMenuDefaults {
        /**
         * The enum default is written as the constant's name, LOCAL_GAME, rather than as the enum
         * value itself.
         */
        val quickGameType = EnumPreference<QuickGameType>(
            QuickGameType::class.java,
            "quick_game_type", "LOCAL_GAME"
        )
        /**
         * Every menu flag defaults to true except isShowBurnOut, which is false.
         */
        val mainMenuConfig = ClassPreference<MainMenuConfig>(
            MainMenuConfig::class.java,
            "main_menu_config",
            """{"isShowMultiplayerGame":true,"isShowBluetoothGame":true,"isShowPuzzleGame":true,"isShowLocalGame":true,"isShowPremium":true,"isShowBurnOut":false}"""
        )
        val mainMenuGameNameDefaultText = StringParameter("main_menu_game_name_default_text", "")
        val mainMenuGameNamePremiumText = StringParameter("main_menu_game_name_premium_text", "premium")

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            quickGameType, mainMenuConfig, mainMenuGameNameDefaultText, mainMenuGameNamePremiumText
        )
    }

    object AdsDefaults {
        /**
         * A double default, 0.3, while the counters in this group are longs.
         */
        val showAdsMonoPercentage = DoublePreference("show_ads_mono_percentage", 0.3)
        val rewardLossReminderEnabled = BooleanPreference("reward_loss_reminder_enabled", true)
        val skipRewardedAdNumber = LongPreference("skip_rewarded_ad_number", 5L)
        /**
         * The enum type is nested in EndGameDialog, and the default is given by name as TOP.
         */
        val rewardedAdOrientation =
            EnumPreference(
                EndGameDialog.RewardedAdOrientation::class.java,
                "rewarded_ad_orientation",
                "TOP"
            )
        val gamesNumberShowAds = LongPreference("games_number_show_ads", 3L)
        val adsShow = BooleanPreference("ads_show", true)

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            showAdsMonoPercentage, rewardLossReminderEnabled, skipRewardedAdNumber,
            rewardedAdOrientation, gamesNumberShowAds, adsShow
        )
    }

    object OnboardingDefaults {
        val onboardingIsShowSubscription = BooleanPreference("onboarding_is_show_subscription", true)

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            onboardingIsShowSubscription
        )
    }

    object RateUsDefaults {
        /**
         * The classic default is 3 and the puzzle default is 6, each kept as a long.
         */
        val rateUsFrequencyClassic = LongPreference("rate_us_frequency_classic", 3L)
        val rateUsFrequencyPuzzle = LongPreference("rate_us_frequency_puzzle", 6L)

        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            rateUsFrequencyClassic, rateUsFrequencyPuzzle
        )
    }

    object ThemeDefaults {
        /**
         * The default theme is named as the string DARK and tied to Theme through its class token.
         */
        val theme = EnumPreference(
            Theme::class.java, "theme", "DARK"
        )
        val appVersionAndroid = LongPreference("app_version_android", 71L)


        fun getAllParameters(): List<PreferenceKey<*>> = listOf(
            theme, appVersionAndroid
        )
    }
}

/*
 * Serves app settings from Firebase Remote Config through RemoteConfigProvider, decoding
 * JSON-valued parameters with Gson into lists, maps, enums and objects. refresh installs fetch
 * settings and the defaults from RemoteConfigDefaults, then fetches and activates; each getter
 * reads whatever values are active when it is called. The structured getters share one pattern:
 * parse the remote string, and if that throws, parse the parameter's own default string instead.
 * The map and list getters drop entries whose names match no enum constant rather than failing.
 */
package app.config

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.ai.enums.AIStrategy
import com.seldezo.mono4.remoteConfig.models.StringParameter
import app.game.RemoteConfigProvider
import app.prefs.BooleanPreference
import app.prefs.ClassPreference
import app.prefs.DefaultStringPreference
import app.prefs.DoublePreference
import app.prefs.EnumPreference
import app.prefs.LongPreference
import app.prefs.NullableEnumPreference
import app.prefs.StringKeyPreference
import app.prefs.StringPreference
import java.util.concurrent.TimeUnit

object RemoteConfigRepositoryImpl: RemoteConfigProvider {
    private fun logFetchResult(task: Task<Boolean>) {
        if (task.isSuccessful) {
            Log.d("FirebaseRemoteConfig", "FIREBASE FETCHING SUCCEED")
        } else {
            Log.d("FirebaseRemoteConfig", "FIREBASE FETCHING FAILED")
        }
    }

    /**
     * Remote Config returns the activated value, else the in-app default, else the type's static
     * default such as false or zero.
     */
    override fun getBoolean(parameter: BooleanPreference): Boolean {
        return Firebase.remoteConfig[parameter.key].asBoolean()
    }

    override fun getDouble(parameter: DoublePreference): Double {
        return Firebase.remoteConfig[parameter.key].asDouble()
    }

    override fun getLong(parameter: LongPreference): Long {
        return Firebase.remoteConfig[parameter.key].asLong()
    }

    override fun getString(parameter: StringParameter): String {
        return Firebase.remoteConfig[parameter.key].asString()
    }

    private class StringListType: TypeToken<List<String>>()

    /**
     * A remote value that is not a JSON string array makes Gson throw, so the parameter's default
     * JSON is parsed instead.
     */
    override fun getStringList(parameter: StringKeyPreference): List<String> {
        val type = StringListType().type
        return try {
            Gson().fromJson<List<String>>(Firebase.remoteConfig[parameter.key].asString(), type)
        } catch (ex: Exception) {
            Gson().fromJson<List<String>>(parameter.default, type)
        }
    }

    override fun refresh() {
        val defaults = RemoteConfigDefaults.getAll()
        val configSettings = remoteConfigSettings {
            // With a one-hour minimum interval (3600 seconds), fetches made within an hour of the
            // last one are served from the cache.
            minimumFetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(1)
            fetchTimeoutInSeconds = 60
        }
        Firebase.remoteConfig.setConfigSettingsAsync(configSettings)
        Firebase.remoteConfig.setDefaultsAsync(defaults)
        // Only logs the outcome; fetched values reach the getters once activation completes.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener { task -> logFetchResult(task) }
    }


    private class LevelFloatMapType: TypeToken<Map<String, Float>>()

    override fun getLevelWeights(parameter: StringPreference): Map<AILevel, Float> {
        val t = LevelFloatMapType().type
        val readMap = try {
            // A null parse result fails the cast inside the try, so it also falls back to the
            // default.
            Gson().fromJson(Firebase.remoteConfig[parameter.key].asString(), t) as Map<String, Float>
        } catch (ex: Exception) {
            Gson().fromJson(parameter.default, t) as Map<String, Float>
        }
        /**
         * Keys that are not AILevel names are dropped: {"LOW":0.5,"FOO":1} yields LOW to 0.5, and
         * every other AILevel constant then gets 0F.
         */
        val result = readMap.mapNotNull { (key, value) ->
            try {
                AILevel.valueOf(key) to value }
                catch (ex: IllegalArgumentException) { null }
        }.toMap()
        // Levels missing from the config get a weight of 0
        return result + (AILevel.values().toList() - result.keys).map { it to 0F }
    }

    private class StrategyLevelMapType: TypeToken<Map<String, Map<String, Float>>>()

    override fun getStrategyLevels(parameter: DefaultStringPreference): Map<AIStrategy, Map<AILevel, Float>> {
        val t = StrategyLevelMapType().type
        val readMap = try {
            Gson().fromJson(Firebase.remoteConfig[parameter.key].asString(), t) as Map<String, Map<String, Float>>
        } catch (ex: Exception) {
            Gson().fromJson(parameter.default, t) as Map<String, Map<String, Float>>
        }
        val result = readMap.mapNotNull {
            try {
                val strategy = AIStrategy.valueOf(it.key)
                // One unknown level name throws here and discards the whole strategy, not just
                // that level.
                val strategyLevels = it.value.map { (levelKey, levelValue) ->
                    AILevel.valueOf(levelKey) to levelValue }.toMap()
                // A strategy is only used when all three levels are configured
                if (strategyLevels[AILevel.LOW] == null || strategyLevels[AILevel.MEDIUM] == null
                    || strategyLevels[AILevel.HIGH] == null ) {
                    return@mapNotNull null
                }
                strategy to strategyLevels

            } catch (ex: IllegalArgumentException) { null }
        }.toMap()
        return result
    }

    private class NestedStringListType: TypeToken<List<List<String>>>()

    override fun <T: Enum<T>> getEnumList(parameter: NullableEnumPreference<T>): List<List<T>> {
        val t = NestedStringListType().type
        val list = try {
            Gson().fromJson<List<List<String>>>(Firebase.remoteConfig[parameter.key].asString(), t)
        } catch (ex: Exception) {
            Gson().fromJson<List<List<String>>>(parameter.default, t)
        }
        return list.map { l ->
            l.mapNotNull { item -> parameter.clazz.enumConstants?.firstOrNull { it.name == item } }
        }
    }

    override fun <T: Enum<T>> getEnum(parameter: EnumPreference<T>): T {
        val value =
            try { Firebase.remoteConfig[parameter.key].asString()
                .let { key -> parameter.clazz.enumConstants?.firstOrNull { it.name == key }} }
            catch (ex: IllegalArgumentException) {
                parameter.clazz.enumConstants?.firstOrNull { it.name == parameter.default }
            }
        return value
            ?: parameter.clazz.enumConstants?.firstOrNull { it.name == parameter.default }
            ?: throw Exception("Can't parse string to enum")
    }

    override fun <T : Any> getValue(parameter: ClassPreference<T>): T {
        return try {
            // Any Gson failure on the remote JSON falls back to decoding the parameter's default.
            Gson().fromJson(Firebase.remoteConfig[parameter.key].asString(), parameter.clazz)
        } catch (ex: Exception) {
            Gson().fromJson(parameter.default, parameter.clazz)
        }
    }
}

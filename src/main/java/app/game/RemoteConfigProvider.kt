package app.game

import com.seldezo.mono4.algorithm.ai.enums.AILevel
import com.seldezo.mono4.algorithm.ai.enums.AIStrategy
import com.seldezo.mono4.remoteConfig.models.StringParameter
import app.prefs.BooleanPreference
import app.prefs.ClassPreference
import app.prefs.DefaultStringPreference
import app.prefs.DoublePreference
import app.prefs.EnumPreference
import app.prefs.LongPreference
import app.prefs.NullableEnumPreference
import app.prefs.StringKeyPreference
import app.prefs.StringPreference

/**
 * Each getter takes its own preference type, so the argument's type fixes the type returned.
 */
interface RemoteConfigProvider {
    fun refresh()
    /** Получает значение параметра конфигурации. */
    fun getString(param: StringParameter): String
    /** Получает значение параметра Boolean из конфигурации. */
    fun getBoolean(param: BooleanPreference): Boolean
    /** Получает длинное значение параметра конфигурации. */
    fun getLong(param: LongPreference): Long
    /** Получает вещественное значение параметра конфигурации. */
    fun getDouble(param: DoublePreference): Double
    /**
     * T is bound to Enum<T>, so the result is a constant of the parameter's enum.
     */
    fun <T : Enum<T>> getEnum(param: EnumPreference<T>): T
    /**
     * Returns a list of lists, not a flat list. The parameter type is nullable, but the result is
     * not.
     */
    fun <T : Enum<T>> getEnumList(param: NullableEnumPreference<T>): List<List<T>>
    /**
     * T : Any, so the returned value is non-null.
     */
    fun <T : Any> getValue(param: ClassPreference<T>): T
    /** Возвращает список строковых значений параметра. */
    fun getStringList(param: StringKeyPreference): List<String>
    /** Returns the [param] as a map of AI level weights. */
    fun getLevelWeights(param: StringPreference): Map<AILevel, Float>
    /**
     * Возвращает карту уровней ИИ по стратегиям, полученную из параметра конфигурации.
     */
    fun getStrategyLevels(param: DefaultStringPreference): Map<AIStrategy, Map<AILevel, Float>>
}

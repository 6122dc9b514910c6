/*
 * Non-null string callback that does nothing; PlusMinusPicker starts its onValueChangedAction with
 * it.
 */
package com.seldezo.mono4.ui.base.views

internal object NoOpPlusMinusAction : (String) -> Unit {
    fun acceptValue(__value: String): Unit {
    }

    override fun invoke(__value: String): Unit {
        return acceptValue(__value)
    }
}

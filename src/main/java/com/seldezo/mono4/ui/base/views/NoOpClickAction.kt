/*
 * Nullable-string callback that does nothing; ZendeDexPicker starts its onClickAction with it.
 */
package com.seldezo.mono4.ui.base.views

internal object NoOpClickAction : (String?) -> Unit {
    fun acceptSkinId(__skinId: String?): Unit {
    }

    override fun invoke(__skinId: String?): Unit {
        return acceptSkinId(__skinId)
    }
}

package app.game.view

import android.view.ViewGroup
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.ui.base.enums.ManipulatorPlace

interface ChipManipulatorView {
    fun setManipulatorPosition(x: Float, y: Float)

    fun showManipulator()

    /**
     * Suspend members must be called from a coroutine or another suspend function.
     */
    suspend fun move(amount: Float, withSound: Boolean = false)

    /**
     * Both arguments default to null, so setChip() may be called with neither.
     */
    fun setChip(id: Int? = null, skin: ZendeDex? = null)

    suspend fun placeManipulator(place: ManipulatorPlace)

    suspend fun hideManipulator()

    suspend fun scaleManipulator(scale: Float)

    suspend fun returnManipulator()

    suspend fun animateChipsIn(parent: ViewGroup)
}

package app.game.view

import android.view.ViewGroup
import com.seldezo.mono4.core.enums.ZendeDex
import com.seldezo.mono4.ui.base.enums.ManipulatorPlace

interface ChipManipulatorView {
    fun setManipulatorPosition(x: Float, y: Float)

    fun hideChip()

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

    /**
     * The names the game screens call: claws open to release the chip, the smoke, and a move to a
     * named place.
     */
    suspend fun releaseChip() = hideManipulator()

    suspend fun animateSmoke(parent: ViewGroup) = animateChipsIn(parent)

    suspend fun moveTo(place: ManipulatorPlace) = placeManipulator(place)

    suspend fun moveToPlace(place: ManipulatorPlace) = placeManipulator(place)
}

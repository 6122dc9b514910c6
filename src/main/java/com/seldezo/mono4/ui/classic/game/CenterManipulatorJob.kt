/*
 * Places the fragment's manipulator at the center place; nothing happens when the binding has no
 * manipulator view.
 */
package com.seldezo.mono4.ui.classic.game

import com.seldezo.mono4.ui.base.enums.ManipulatorPlace

class CenterManipulatorJob(
    private val fragment: ClassicGameFragment,
) {

    suspend operator fun invoke() {
        fragment.binding.manipulator?.placeManipulator(ManipulatorPlace.CENTER)
    }
}

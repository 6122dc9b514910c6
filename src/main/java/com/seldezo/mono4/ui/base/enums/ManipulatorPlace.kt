/*
 * Eight placement choices: outside edges, random spots, a main-menu variant or the center.
 */
package com.seldezo.mono4.ui.base.enums

enum class ManipulatorPlace {
    LEFT_OUT, RIGHT_OUT, NEAR_OUT, FAR_OUT, RANDOM_OUT, RANDOM_PLACE, RANDOM_PLACE_MAIN_MENU,
    CENTER
}

/*
 * Two shapes a chip can take, round or square.
 */
package com.seldezo.mono4.ui.base.enums

enum class ChipForm {
    ROUND, SQUARE
}

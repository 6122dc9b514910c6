/*
 * Shows one player's scoreboard entry. The constructor inflates its layout, then reads color and
 * player id from XML attributes. The score and color setters push values straight into the bound
 * text views. Binding is inflated before the attributes are applied, because those setters write
 * to it.
 */
package app.board.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import app.animation.setEnabledWithAlpha
import app.binding.PlayerScoreBoardBinding
import app.ui.styles.StyleableAttrs

class ScoreBoardPlayerView(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    ConstraintLayout(context, attr, defStyleAttr, defStyleRes) {

    private val binding: PlayerScoreBoardBinding

    var score: Int = 0
        set(value) {
            // A score of -1 displays as an asterisk, and any other value as its number.
            binding.textPlayerScore.text = if (value == -1) "*" else "$value"
            field = value
        }

    var color: Int = -1
        set(value) {
            binding.playerUnderline.setTextColor(value)
            binding.playerUnderline2.setTextColor(value)
            field = value
        }

    var playerId: String = ""

    init {
        binding = PlayerScoreBoardBinding.inflate(LayoutInflater.from(context),
            this,
            true)

        // Attribute index 0 is the color, index 1 the player id
        context.withStyledAttributes(attr, StyleableAttrs.attrIds156) {
            color = getColor(0, -1)
            playerId = getString(1) ?: ""
            // Assigning through the setter shows 0, because the declared initial value bypasses
            // the setter.
            score = 0
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun setEnabled(enabled: Boolean) {
        binding.textPlayerScore.setEnabledWithAlpha(enabled)
        super.setEnabled(enabled)
    }
}

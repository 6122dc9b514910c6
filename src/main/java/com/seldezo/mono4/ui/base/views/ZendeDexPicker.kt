/*
 * Lets the user browse a list of UserZendeDex chips with previous and next buttons, showing each
 * chip's image, plus a lock mark and possibly a name for chips that are not owned. The selection
 * is kept as currentValue plus valueIndex. setValueInternal resolves every request against items
 * by skin, and setZendeDex draws the result. Stepping and setValue report the selected skin id to
 * onValueChangedAction, tapping the image reports it to onClickAction, and replacing items reports
 * nothing. When navigation is not circular, the end buttons are disabled.
 */
package com.seldezo.mono4.ui.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.seldezo.mono4.R
import com.seldezo.mono4.core.models.UserZendeDex
import app.binding.ZendeDexPickerBinding
import app.animation.toAchievementStringRes
import app.animation.toZendeDexDrawableRes

class ZendeDexPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Keeps the selection when the new list has a chip with the same skin, else picks the first
     * chip. An empty list gives valueIndex -1 and a null value, with both buttons disabled.
     */
    var items: List<UserZendeDex> = emptyList()
        set(value) {
            field = value
            val index = value.indexOfFirst { it.skin == this.value?.skin }
            this.valueIndex = when {
                index != -1 -> index
                value.isEmpty() -> -1
                else -> 0
            }
            setValueInternal(field.getOrNull(this.valueIndex))
            updateNavigation(this.valueIndex)
        }

    private var currentValue: UserZendeDex? = null

    val value: UserZendeDex?
        get() = currentValue

    /**
     * Index of the shown chip in items, or -1 after an empty list is set.
     */
    var valueIndex: Int = 0
        private set

    private var circular: Boolean = true

    var highLighted: Boolean = false
        set(value) {
            field = value
            if (value) {
                this.requireBinding.previousButton.isSelected = true
                this.requireBinding.nextButton.isSelected = true
                this.requireBinding.chipNameText.isSelected = true
            } else {
                this.requireBinding.previousButton.isSelected = false
                this.requireBinding.nextButton.isSelected = false
                this.requireBinding.chipNameText.isSelected = false
            }
        }

    var onClickAction: Function1<String?, Unit> = NoOpClickAction
    var onValueChangedAction: Function1<String?, Unit> = NoOpChangeAction
    private var binding: ZendeDexPickerBinding? = null
    private val requireBinding: ZendeDexPickerBinding get() = binding!!

    init {
        this.binding = ZendeDexPickerBinding.inflate(LayoutInflater.from(context), this, true)
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ZendeDexPicker,
            0,
            0
        )
        // Attribute positions follow the R.styleable.ZendeDexPicker order. Navigation is circular
        // unless the attribute says otherwise.
        this.circular = attributes.getBoolean(0, true)
        val textAttribute = attributes.getString(1)
        this.requireBinding.chipNameText.setTextColor(
            attributes.getColorStateList(
                2
            )
        )
        this.requireBinding.chipNameText.text = textAttribute ?: ""
        attributes.recycle()
        this.bindClickListeners()
    }

    /**
     * Changes buttons only when navigation is not circular or there is no selection, so in
     * circular mode with a selection they keep their state. Returns whether index lies within
     * items.
     */
    private fun updateNavigation(index: Int): Boolean {
        if (!circular || index == -1) {
            requireBinding.previousButton.isEnabled = index > 0
            requireBinding.nextButton.isEnabled = index < items.size - 1 && index != -1
        }
        return index > -1 && index <= items.size - 1
    }

    private fun bindClickListeners() {
        this.requireBinding.nextButton.setOnClickListener { onNextClick(this, it) }
        this.requireBinding.previousButton.setOnClickListener { onPreviousClick(this, it) }
        this.requireBinding.chipImage.setOnClickListener { onSelectClick(this, it) }
    }

    private fun onNextClick(picker: ZendeDexPicker, it: View?) =
        picker.setValueByIndex(picker.valueIndex + 1)

    private fun onPreviousClick(picker: ZendeDexPicker, it: View?) =
        picker.setValueByIndex(picker.valueIndex - 1)

    private fun onSelectClick(picker: ZendeDexPicker, it: View?) =
        picker.onClickAction(value?.skin?.id)

    /**
     * The name text is filled only for a chip that is not owned and has a string resource, so
     * owned chips show no name. Unowned chips also get the lock icon and a half-transparent image.
     */
    private fun setZendeDex(chip: UserZendeDex?) {
        if (chip != null) {
            val stringRes = chip.skin.toAchievementStringRes()
            this.requireBinding.chipNameText.text = if (stringRes != null && !chip.ownState.isOwned()) {
                this.resources.getString(stringRes)
            } else {
                ""
            }
            Glide.with(this)
                .load(chip.skin.toZendeDexDrawableRes())
                .into(requireBinding.chipImage)
            if (!chip.ownState.isOwned()) {
                this.requireBinding.lockIcon.visibility = View.VISIBLE
                this.requireBinding.chipImage.alpha = 0.5f
            } else {
                this.requireBinding.lockIcon.visibility = View.GONE
                this.requireBinding.chipImage.alpha = 1.0f
            }
        } else {
            this.requireBinding.chipImage.setImageBitmap(null)
            this.requireBinding.chipNameText.text = ""
            this.requireBinding.lockIcon.visibility = View.GONE
        }
    }

    /**
     * Non-circular stepping past either end changes nothing and fires no callback. Circular
     * stepping wraps: with 3 chips, next from index 2 gives 3 and lands on 0, and previous from 0
     * gives -1 and lands on 2.
     */
    private fun setValueByIndex(_value: Int) {
        if (!circular && updateNavigation(_value)) {
            valueIndex = _value
            setValueInternal(items[_value])
            onValueChangedAction(value?.skin?.id)
        } else if (circular) {
            // wraps around past either end of the list
            val value = when {
                _value == -1 -> items.size - 1
                _value > items.size - 1 -> 0
                else -> _value
            }
            this.valueIndex = value
            setValueInternal(items.getOrNull(value))
            updateNavigation(this.valueIndex)
            onValueChangedAction(this.value?.skin?.id)
        }
    }

    /**
     * Matches by skin rather than by object and stores the list's own element. For a chip whose
     * skin is absent, valueIndex stays put, and the chip already at that index is kept and
     * redrawn.
     */
    private fun setValueInternal(_value: UserZendeDex?) {
        val index = items.indexOfFirst { it.skin == _value?.skin }

        if (index != -1) {
            this.valueIndex = index
            updateNavigation(index)
        }
        this.currentValue = items.getOrNull(this.valueIndex)
        this.setZendeDex(this.value)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.binding = null
    }

    /**
     * When enabling a non-circular picker, updateNavigation disables again any end button that has
     * nowhere to go.
     */
    override fun setEnabled(enabled: Boolean) {
        this.requireBinding.previousButton.isEnabled = enabled
        this.requireBinding.nextButton.isEnabled = enabled
        this.requireBinding.chipNameText.isEnabled = enabled
        if (enabled) {
            this.updateNavigation(this.valueIndex)
        }
        this.invalidate()
        super.setEnabled(enabled)
    }

    /**
     * Unlike the items setter, this reports the resulting skin id to onValueChangedAction. It does
     * so even when the requested chip was not found and the previous one stays.
     */
    fun setValue(value: UserZendeDex?) {
        this.setValueInternal(value)
        this.onValueChangedAction(this.value?.skin?.id)
    }
}

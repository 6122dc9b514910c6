/*
 * Steps through a fixed list of strings with plus and minus buttons and shows the chosen one
 * between a prefix and a postfix in a string template. The list, start value, icons, label and
 * mode come from XML attributes in init. Every change passes through setValueInternal, which
 * requires the value to be in items, stores it with its index and refreshes buttons and text.
 * Clicks and the value setter then call onValueChangedAction, but the items setter does not. In
 * compact mode stepping wraps around the ends; otherwise the end buttons are disabled.
 */
package com.seldezo.mono4.ui.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldezo.mono4.R
import app.binding.PlusMinusPickerBinding
import app.animation.setImageButtonAlpha

class PlusMinusPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Keeps the current value if the new list holds it, else falls back to the first item. For
     * example, value "3" with new items ["1","2","3"] keeps index 2, while value "5" selects "1".
     */
    var items: List<String> = emptyList()
        set(value) {
            field = value
            index = field.indexOf(this.value)
            index = if (index != -1) index else 0
            setValueInternal(items[index])
        }

    private var currentValue: String = ""

    /**
     * Setting a value absent from items throws inside setValueInternal, before the listener runs.
     */
    var value: String
        get() = currentValue
        set(newValue) {
            setValueInternal(newValue)
            onValueChangedAction(value)
        }

    var onValueChangedAction: Function1<String, Unit> = NoOpPlusMinusAction

    private var prefix: String = ""
    private var postfix: String = ""
    private var compactMode = false

    var highLighted: Boolean = false
        set(value) {
            field = value
            if (value) {
                requireBinding.plusButton.isSelected = true
                requireBinding.minusButton.isSelected = true
                requireBinding.pickerText.isSelected = true
                requireBinding.pickerValue.isSelected = true
            } else {
                requireBinding.plusButton.isSelected = false
                requireBinding.minusButton.isSelected = false
                requireBinding.pickerText.isSelected = false
                requireBinding.pickerValue.isSelected = false
            }
        }

    private var index: Int = 0
    private var binding: PlusMinusPickerBinding? = null
    private val requireBinding: PlusMinusPickerBinding get() = binding!!

    init {
        binding = PlusMinusPickerBinding.inflate(LayoutInflater.from(context), this, true)

        var styleableAttr = R.styleable.PlusMinusPicker

        val attributes = context.obtainStyledAttributes(attrs, styleableAttr, 0, 0)

        compactMode = attributes.getBoolean(0, false)

        val itemsId = attributes.getResourceId(1, -1)

        if (itemsId == -1) {
            throw Exception("Must specify items resource")
        }

        // Assigning items here runs its setter while the value is still empty, so the first item
        // is shown without prefix or postfix. The start value set below rewrites the text once
        // prefix and postfix have been read.
        items = attributes.resources.getStringArray(itemsId).toList()

        prefix = attributes.getString(5) ?: ""
        postfix = attributes.getString(4) ?: ""

        requireBinding.plusButton.setImageDrawable(attributes.getDrawable(3))
        requireBinding.minusButton.setImageDrawable(attributes.getDrawable(2))

        // With no start value attribute the first item is used; a start value that is not in the
        // list throws.
        val _value: String? = attributes.getString(8) ?: items[0]

        if (!items.contains(_value)) {
            throw Exception("items must contains _value")
        }

        index = items.indexOf(_value)

        setValueInternal(_value!!)

        val textAttribute = attributes.getString(6)

        attributes.getColorStateList(7)?.let { textColor ->
            requireBinding.pickerText.setTextColor(textColor)
            requireBinding.pickerValue.setTextColor(textColor)
        }

        if (textAttribute != null && textAttribute.isNotEmpty()) {
            requireBinding.pickerText.text = textAttribute
        } else {
            requireBinding.pickerText.visibility = View.GONE
        }
        attributes.recycle()
        bindClickListeners()
    }

    /**
     * In non-compact mode, minus is enabled only above index 0 and plus only below the last index,
     * and both only while the picker is enabled. Compact mode passes the same range tests to
     * setImageButtonAlpha and leaves the enabled state alone. The result says whether index lies
     * within items, which setValueByIndex uses to reject steps off either end.
     */
    private fun updateButtons(index: Int): Boolean {
        if (compactMode) {
            requireBinding.minusButton.setImageButtonAlpha(index > 0)
        } else {
            requireBinding.minusButton.isEnabled = isEnabled && index > 0
        }

        if (compactMode) {
            requireBinding.plusButton.setImageButtonAlpha(index < items.size - 1)
        } else {
            requireBinding.plusButton.isEnabled = isEnabled && index < items.size - 1
        }

        return index > -1 && index <= items.size - 1
    }

    private fun bindClickListeners() {
        requireBinding.plusButton.setOnClickListener { onPlusClick(this, it) }
        requireBinding.minusButton.setOnClickListener { onMinusClick(this, it) }
    }

    private fun onPlusClick(picker: PlusMinusPicker, it: View?) {
        picker.setValueByIndex(picker.index + 1)
    }

    private fun onMinusClick(picker: PlusMinusPicker, it: View?) {
        picker.setValueByIndex(picker.index - 1)
    }

    /**
     * In non-compact mode an out-of-range index changes nothing and fires no callback. In compact
     * mode with 4 items, plus from index 3 gives 4, which wraps to 0, and minus from 0 gives -1,
     * which wraps to 3.
     */
    private fun setValueByIndex(_value: Int) {
        if (!compactMode && updateButtons(_value)) {
            index = _value
            setValueInternal(items[_value])
            onValueChangedAction(value)
        } else if (compactMode) {
            // wraps around past either end of the list
            val value = when {
                _value == -1 -> items.size - 1
                _value > items.size - 1 -> 0
                else -> _value
            }
            index = value
            setValueInternal(items[value])
            updateButtons(index)
            // The local value shadows the property, so this.value reads the stored string.
            onValueChangedAction(this.value)
        }
    }

    /**
     * Throws for a value not in items, leaving currentValue and index unchanged.
     */
    private fun setValueInternal(_value: String) {
        if (!items.contains(_value)) {
            throw Exception("items don't contain it value")
        }

        currentValue = _value
        index = items.indexOf(value)
        updateButtons(index)
        val formattedText = resources.getString(R.string.game_settings_picker_text_template, prefix, value, postfix)
        requireBinding.pickerValue.text = formattedText

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attached again after a detach, the view binds the inflated layout it still holds.
        if (binding == null) {
            binding = PlusMinusPickerBinding.bind(getChildAt(0))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }

    /**
     * Enables or disables every child first. When enabling in non-compact mode, updateButtons then
     * disables again any end button that has nowhere to go, such as plus at the last index.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        requireBinding.minusButton.isEnabled = enabled
        requireBinding.plusButton.isEnabled = enabled
        requireBinding.pickerText.isEnabled = enabled
        requireBinding.pickerValue.isEnabled = enabled
        if (enabled) {
            updateButtons(index)
        }
        this.invalidate()
    }

    fun setOnValueChangedListener(action: Function1<String, Unit>) {
        this.onValueChangedAction = action
    }
}

/*
 * Lets the user pick a number from 00.0 to 99.5 in half steps using three wheel pickers: a tens
 * digit, a units digit and a half step. The starting value is split across the pickers. Each
 * picker change rebuilds the text in valueText and the flag in validLive. Confirming parses that
 * text back to a Float for onValueChanged and then dismisses the dialog.
 */
package app.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TimePickerBinding
import app.holder.ClickHolder
import app.livedata.BooleanLiveData
import app.livedata.StringLiveData
import app.overlay.BottomSheetBase
import app.view.findViewHolderView
import com.evroren.app.date_select.timepicker.number_picker.NumberPicker
import com.dradalio.app.R
import com.dradalio.app.sns.feature.frame.base.ext.Res

class NumberPickerDialog(
    context: Context,
    private val value: Float,
    private val onValueChanged: (Float) -> Unit
) : BottomSheetBase(context) {

    private val np1 by findViewHolderView<NumberPicker>(R.id.xu)
    private val np2 by findViewHolderView<NumberPicker>(R.id.xv)
    private val np3 by findViewHolderView<NumberPicker>(R.id.xw)
    val valueText = StringLiveData("")

    val validLive = BooleanLiveData(false)

    val confirmCommand = ClickHolder {
        onValueChanged(valueText.value?.toFloat() ?: 0f)
        dismiss()
    }

    override fun createView(inflater: LayoutInflater): View = TimePickerBinding.inflate(inflater, null,
        false).apply {
        lifecycleOwner = this@NumberPickerDialog
        setViewModel(this@NumberPickerDialog)
    }.root

    /**
     * Splits value into digits. For example, 12.5 gives tens 1, units 2 and fraction 5, which
     * selects the second entry of the last picker. Any nonzero fraction, such as 12.3, shows as
     * .5. Values of 100 or more give a tens digit above the picker's 0 to 9 range.
     */
    override fun checkPermissions() {
        val value = value
        val hour = value.toInt() / 10
        val minute = value.toInt() % 10
        val fraction = ((value - value.toInt()) * 10).toInt()

        setupDigitPicker(np1, hour)
        setupDigitPicker(np2, minute)

        // The last picker only offers ".0" and ".5"
        np3.apply {
            maxValue = 1
            minValue = 0
            setDisplayedValues(arrayOf("0", "5"))
            this.value = if (fraction > 0) 1 else 0
            isFocusable = true
            isFocusableInTouchMode = true
            setTextColor(Res.getColor(R.color.bf))
            setTextSize(20)
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener { _, _, _, _ -> updateValue() }
        }

        updateValue()
    }

    fun setupDigitPicker(picker: NumberPicker?, digit: Int) {
        picker?.apply {
            maxValue = 9
            minValue = 0
            this.value = digit
            isFocusable = true
            isFocusableInTouchMode = true
            setTextColor(Res.getColor(R.color.bf))
            setTextSize(20)
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener { _, _, _, _ -> updateValue() }
        }
    }

    fun updateValue() {
        // Index 0 or 1 of the last picker maps to digit 0 or 5, so tens 1, units 2 and index 1
        // build the text 12.5.
        val decimal = np3.value * 5

        val text = "${np1.value}${np2.value}.${decimal}"
        validLive.value = text.toFloat() == 0f
        valueText.value = text
    }
}

/*
 * Builds the whole dialog view in code at construction: a vertical column holding a title, a
 * DateTimePicker and a confirm text. The picker's change listener keeps selectedTime current, and
 * confirm passes that value to onChoose before dismissing. With a null builder, the title and
 * confirm text are empty and the picker gets no display type, range or default.
 */
package picker

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evroren.app.date_select.timepicker.DateTimePicker

/**
 * Date picker dialog: a title, a year/month/day picker limited to [Builder.minTime]..[Builder.maxTime]
 * and a confirm button. Confirm hands the chosen time in milliseconds to [Builder.onChoose] and
 * closes the dialog; closing it any other way calls [Builder.cancelListener].
 */
class DatePickerDialog(context: Context, val builder: Builder?) : Dialog(context) {

    class Builder(var context: Context?) {
        var title: String? = null
        var displayTypes: IntArray = intArrayOf(0, 1, 2)
        /**
         * 0 means keep the picker's own color; init applies a non-zero value to both the picker
         * and the confirm text.
         */
        var themeColor: Int = 0
        var confirmText: String = ""
        var defaultTime: Long = 0L
        /**
         * 0 means no bound, because init skips setMinMillisecond and setMaxMillisecond for 0, so a
         * bound at exactly the epoch cannot be set.
         */
        var minTime: Long = 0L
        var maxTime: Long = 0L
        var onChoose: ((Long) -> Unit)? = null
        var cancelListener: DialogInterface.OnCancelListener? = null
    }

    /** The time the picker shows; starts at the builder's default time. */
    var selectedTime: Long = builder?.defaultTime ?: 0L

    init {
        val b = builder
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val titleView = TextView(context).apply {
            text = b?.title ?: ""
            gravity = Gravity.CENTER
        }
        root.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val picker = DateTimePicker(context, null)
        if (b != null) {
            picker.setDisplayType(b.displayTypes)
            if (b.themeColor != 0) {
                picker.setThemeColor(b.themeColor)
            }
            if (b.minTime != 0L) {
                picker.setMinMillisecond(b.minTime)
            }
            if (b.maxTime != 0L) {
                picker.setMaxMillisecond(b.maxTime)
            }
            // selectedTime starts from this same defaultTime, so pressing confirm before the
            // picker reports any change hands back this value.
            picker.setDefaultMillisecond(b.defaultTime)
        }
        picker.setOnDateTimeChangedListener { _, millisecond -> selectedTime = millisecond }
        root.addView(picker, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val confirm = TextView(context).apply {
            text = b?.confirmText ?: ""
            gravity = Gravity.CENTER
            if (b != null && b.themeColor != 0) {
                setTextColor(b.themeColor)
            }
            setOnClickListener {
                // builder and b are the same reference, so with a null builder confirm only
                // dismisses.
                builder?.onChoose?.invoke(selectedTime)
                dismiss()
            }
        }
        root.addView(confirm, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        // Dismissing from confirm is not a cancel, so cancelListener hears only cancel paths such
        // as the back key.
        setOnCancelListener { dialog -> builder?.cancelListener?.onCancel(dialog) }
    }

    /**
     * Static, so the Builder stored here, and its context, stay reachable after the dialog closes
     * until the field is cleared.
     */
    companion object {
        /** The builder of the dialog opened last. */
        @JvmStatic
        var sharedBuilder: Builder? = null
    }
}

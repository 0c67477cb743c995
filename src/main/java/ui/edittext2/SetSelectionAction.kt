/*
 * Moves the cursor to index only when it lies within the current text length; otherwise nothing
 * changes.
 */
package ui.edittext2

import android.widget.EditText

class SetSelectionAction(val index: Int, val editText: EditText) : () -> Unit {

    override fun invoke() {
        if (index <= editText.text.length) {
            editText.setSelection(index)
        }
    }
}

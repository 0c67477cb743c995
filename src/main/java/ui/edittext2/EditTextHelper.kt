/*
 * Binding helpers for EditText: one attaches a TextWatcher forwarding text events to optional data
 * binding callbacks; the other shows or hides the soft keyboard from a nullable focus flag.
 */
package ui.edittext2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged
import androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged
import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged
import app.ui.window.KeyboardUtils

/**
 * Each text change event is forwarded to its callback only when both the callback and the text are
 * non-null.
 */
fun addTextWatcher(text: EditText, before: BeforeTextChanged?,
                   onChanged: OnTextChanged?,
                   after: AfterTextChanged?) {
    // Each call adds another watcher without removing earlier ones, so repeated calls on one view
    // stack them.
    text.addTextChangedListener(
        object : TextWatcher {
            // Here after is the Int parameter, shadowing the AfterTextChanged callback.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (before != null && s != null) {
                    before.beforeTextChanged(s, start, count, after)
                }
            }

            // Here before is the Int count, shadowing the BeforeTextChanged callback; only
            // onChanged is used.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (onChanged != null && s != null) {
                    onChanged.onTextChanged(s, start, before, count)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (after != null && s != null) {
                    after.afterTextChanged(s)
                }
            }
        }
    )
}

/**
 * A null flag leaves focus and keyboard untouched.
 */
fun setFocusState(editText: EditText, focus: Boolean?) {
    if (focus != null) {
        if (focus) {
            // Focus and keyboard show run 300 ms later on the view's thread, so they can land
            // after a false call made in between.
            editText.postDelayed({
                editText.requestFocus()
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }, 300)
        } else {
            // Clearing focus and hiding the keyboard happen at once, not posted.
            editText.clearFocus()
            KeyboardUtils.hideKeyboard(editText, true)
        }
    }
}

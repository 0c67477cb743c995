/*
 * Hides the soft keyboard for a view through one lazily fetched input method service, then
 * optionally clears that view's focus.
 */
package app.ui.window

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.util.AppUtils

/**
 * <pre>
 *     desc   : 键盘工具类
 * </pre>
 */
object KeyboardUtils {

    val inputMethodManager: InputMethodManager by lazy {
        ContextCompat.getSystemService(AppUtils.appContext, InputMethodManager::class.java)
            ?: throw NullPointerException("not support system service class")
    }

    /**
     * 隐藏键盘
     * @param clearFocus Boolean
     */
    @JvmStatic
    fun hideKeyboard(view: View, clearFocus: Boolean) {
        // An inactive input method returns early, so focus is not cleared either.
        if (!inputMethodManager.isActive) return
        // Without a window token the hide is skipped.
        view.windowToken?.let {
            inputMethodManager.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        if (clearFocus) {
            view.clearFocus()
        }
    }

}

/*
 * Fans one focus change out to every listener in editText.focusListeners, in that collection's
 * iteration order. This lets several listeners react even though a View holds only one
 * OnFocusChangeListener.
 */
package ui.edittext;

import android.view.View;

import com.dradalio.app.ui.feature.widget.base.edittext.HfEditText;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final HfEditText editText;

    public FocusChangeDispatcher(HfEditText editText) {
        this.editText = editText;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        for (View.OnFocusChangeListener listener : this.editText.focusListeners) {
            listener.onFocusChange(view, hasFocus);
        }
    }
}

/*
 * Swaps the backgrounds of an HfEditText's parts as focus changes, chosen by its backgroundState.
 * State 0 styles the divider, with leftDrawable when focused and dividerBackground when not.
 * States 2 and 3 style the input container, with clearDrawable when focused and normalBackground
 * (state 2) or limitBackground (state 3) when not. Any other state changes nothing, and a missing
 * view is skipped.
 */
package ui.edittext;

import android.view.View;
import android.widget.LinearLayout;

import com.dradalio.app.ui.feature.widget.base.edittext.HfEditText;

public final class BackgroundFocusListener implements View.OnFocusChangeListener {
    public final HfEditText editText;

    public BackgroundFocusListener(HfEditText editText) {
        this.editText = editText;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        int i = this.editText.backgroundState;
        // Read the nesting as: if the state is neither 0 nor 2, only 3 acts, so state 1 or any
        // other value passes through without a change.
        if (i != 0) {
            if (i != 2) {
                if (i == 3) {
                    if (hasFocus) {
                        LinearLayout focusedContainer = this.editText.inputContainer;
                        if (focusedContainer != null) {
                            focusedContainer.setBackground(this.editText.clearDrawable);
                        }
                    } else {
                        LinearLayout unfocusedContainer = this.editText.inputContainer;
                        if (unfocusedContainer != null) {
                            unfocusedContainer.setBackground(this.editText.limitBackground);
                        }
                    }
                }
            } else if (hasFocus) {
                LinearLayout focusedContainer = this.editText.inputContainer;
                if (focusedContainer != null) {
                    focusedContainer.setBackground(this.editText.clearDrawable);
                }
            } else {
                LinearLayout unfocusedContainer = this.editText.inputContainer;
                if (unfocusedContainer != null) {
                    unfocusedContainer.setBackground(this.editText.normalBackground);
                }
            }
        } else if (hasFocus) {
            View focusedDivider = this.editText.divider;
            if (focusedDivider != null) {
                focusedDivider.setBackground(this.editText.leftDrawable);
            }
        } else {
            View unfocusedDivider = this.editText.divider;
            if (unfocusedDivider != null) {
                unfocusedDivider.setBackground(this.editText.dividerBackground);
            }
        }
    }
}

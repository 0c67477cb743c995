/*
 * Keeps the expiry field in the form MM/YY while the user types. onTextChanged decides where the
 * cursor should land and handles the deletion of a slash. afterTextChanged strips the slashes and
 * puts one back after every second digit. It then cuts the result to five characters, stores it in
 * formattedText and calls setText if it differs. Each setText runs this watcher again, and that
 * pass stops because the text already matches.
 */
package com.brilebex.paysdk.pay.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class CardExpiryTextWatcher implements TextWatcher {

    private final CardExpiryEditView editView;

    public CardExpiryTextWatcher(CardExpiryEditView editView) {
        this.editView = editView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A multi-character insert at the start with the caret at 0 skips the cursor bookkeeping,
        // but afterTextChanged still formats it.
        if (start == 0 && count > 1 && editView.getSelectionStart() == 0) {
            return;
        }
        String textInterval = editView.getTextInterval();
        if (TextUtils.isEmpty(textInterval)) {
            return;
        }
        // A pure deletion whose digits still equal those of formattedText removed only a slash, so
        // the digit before it is deleted too: removing the slash of "12/3" at start 2 gives "1/3",
        // which reformats to "13/".
        if (before > 0 && count == 0) {
            editView.cursorPosition = start;
            if (TextUtils.isEmpty(editView.formattedText)) {
                return;
            }
            if (!textInterval.equals(editView.formattedText.replaceAll("/", ""))) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder(editView.formattedText);
            stringBuilder.deleteCharAt(start - 1);
            editView.cursorPosition = start - 1;
            editView.setText(stringBuilder.toString());
        } else {
            // The cursor goes to the end of the insert, one further when that end is even, to step
            // over the slash: typing "2" after "1" gives end 2, cursor 3, after "12/".
            int nextPosition = start + count;
            if (nextPosition % 2 == 0) {
                editView.cursorPosition = nextPosition + 1;
            } else {
                editView.cursorPosition = nextPosition;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String originText = editView.getText() != null ? editView.getText().toString() : null;
        if (TextUtils.isEmpty(originText)) {
            if (editView.textChangeListener != null) {
                editView.textChangeListener.onTextChange("");
            }
            return;
        }
        String targetText = "";
        String digits = originText.replaceAll("/", "");
        if (!TextUtils.isEmpty(digits)) {
            // a slash after every second digit, cut to at most "MM/YY"
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 1; i <= digits.length(); i++) {
                stringBuilder.append(digits.charAt(i - 1));
                if (i % 2 == 0) {
                    stringBuilder.append("/");
                }
            }
            // Digits "1234" build "12/34/" and the cut leaves "12/34".
            if (stringBuilder.length() > 5) {
                targetText = stringBuilder.substring(0, 5);
            } else {
                targetText = stringBuilder.toString();
            }
        }
        editView.formattedText = targetText;
        if (!targetText.equals(originText)) {
            editView.setText(targetText);
            editView.setSelection(Math.min(editView.cursorPosition, targetText.length()));
        }
        // The listener gets the formatted text, or "" when the field is emptied.
        if (editView.textChangeListener != null) {
            editView.textChangeListener.onTextChange(targetText);
        }
    }
}

/*
 * Formats card-number input into dash-separated groups of four as the user types. onTextChanged
 * sets the intended cursor position. When a deletion removed only a dash, it also removes the
 * digit before it. afterTextChanged rebuilds the text from its digits, records it in
 * formattedText, rewrites the field when it differs and passes the result to the listener. The
 * rewrite re-enters this watcher, which stops once the text already matches.
 */
package com.brilebex.paysdk.pay.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class CardNumberTextWatcher implements TextWatcher {

    private final CardNumberEditView editView;

    public CardNumberTextWatcher(CardNumberEditView editView) {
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
        String textTrim = editView.getTextTrim();
        if (TextUtils.isEmpty(textTrim)) {
            return;
        }
        // Equal digits mean the deleted character was a dash, so the digit in front of it goes
        // too: removing the dash of "1234-5" at start 4 yields "123-5", which regroups as "1235".
        if (before > 0 && count == 0) {
            editView.cursorPosition = start;
            if (TextUtils.isEmpty(editView.formattedText)) {
                return;
            }
            if (!textTrim.equals(editView.formattedText.replaceAll("-", ""))) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder(editView.formattedText);
            stringBuilder.deleteCharAt(start - 1);
            editView.cursorPosition = start - 1;
            editView.setText(stringBuilder.toString());
        } else {
            // With dashes counted, every fifth slot holds a dash, so an insert ending there moves
            // the cursor past it: typing "5" after "1234" gives end 5, cursor 6, after "1234-5".
            int nextPosition = start + count;
            if (nextPosition % 5 == 0) {
                editView.cursorPosition = nextPosition + 1;
            } else {
                editView.cursorPosition = nextPosition;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editView.getText() == null) {
            return;
        }
        String originText = editView.getText().toString();
        if (TextUtils.isEmpty(originText)) {
            if (editView.textChangeListener != null) {
                editView.textChangeListener.onTextChange("");
            }
            return;
        }
        String targetText = "";
        String digits = originText.replaceAll("-", "");
        if (!TextUtils.isEmpty(digits)) {
            // a dash after every fourth digit, except after the last one
            StringBuilder stringBuilder = new StringBuilder();
            // For example, "12345678" becomes "1234-5678".
            for (int i = 1; i <= digits.length(); i++) {
                stringBuilder.append(digits.charAt(i - 1));
                if (i % 4 == 0 && i != digits.length()) {
                    stringBuilder.append("-");
                }
            }
            targetText = stringBuilder.toString();
        }
        editView.formattedText = targetText;
        if (!targetText.equals(originText)) {
            editView.setText(targetText);
            // The clamp keeps the cursor within the new text when the stored position is past its
            // end.
            editView.setSelection(Math.min(editView.cursorPosition, targetText.length()));
        }
        if (editView.textChangeListener != null) {
            editView.textChangeListener.onTextChange(targetText);
        }
    }
}

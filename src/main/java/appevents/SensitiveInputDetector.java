/*
 * Decides whether an on-screen view is a text field whose content should be treated as sensitive.
 * The static entry point checks the view type, then asks the shared instance to run six private
 * tests on the same TextView and stops at the first that matches. Each test, like the entry point,
 * returns false when FensaTix marks it ignored, and any throwable is passed to
 * FensaTix.reportCrash and turned into false.
 */
package appevents;

import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import app.fensatix.FensaTix;
import com.facebook.appevents.codeless.internal.ViewHierarchy;

import kotlin.text.Regex;

public final class SensitiveInputDetector {

    /**
     * Shared instance through which the static entry point reaches the per-check methods.
     */
    public static final SensitiveInputDetector instance = new SensitiveInputDetector();

    /**
     * Returns whether the view is a text input holding sensitive data, such as a password, card number or e-mail.
     */
    public static final boolean isSensitiveInput(View view) {
        // A class marked ignored skips every check and reports nothing as sensitive.
        if (FensaTix.isIgnored(SensitiveInputDetector.class)) {
            return false;
        } else {
            try {
                // Only TextView and its subclasses can hold typed text, so any other view is not
                // sensitive.
                if (!(view instanceof TextView)) return false;
                TextView editText = (TextView) view;
                // The checks short-circuit in this order, so the text-reading card and e-mail
                // checks run only when no cheaper input-type check has already matched.
                return instance.isPasswordInputType(editText) || instance.isValidCardNumber(editText) || instance.isPersonNameInputType(editText) || instance.isPostalAddressInputType(editText) || instance.isPhoneInputType(editText) || instance.isEmailInput(editText);
            } catch (Throwable e) {
                FensaTix.reportCrash(e, SensitiveInputDetector.class);
                return false;
            }
        }
    }

  private boolean isPasswordInputType(TextView editText) {
    if (FensaTix.isIgnored(this)) {
      return false;
    } else {
      try {
        // Compares the whole input type for equality, not as a bit mask, so any other flag set
        // with it makes this part fail; a password transformation still matches.
        return editText.getInputType() == 128
            || editText.getTransformationMethod() instanceof PasswordTransformationMethod;
      } catch (Throwable e) {
        FensaTix.reportCrash(e, this);
      }
      return false;
    }
  }

  /**
   * Luhn check of the text with whitespace removed; any other non-digit character fails it.
   */
  public final boolean isValidCardNumber(TextView editText) {
    if (FensaTix.isIgnored(this)) {
      return false;
    } else {
      try {
        String cardNumber = ViewHierarchy.getTextOfView(editText);
        // Whitespace is stripped first, so "4111 1111 1111 1111" counts as 16 digits, while a dash
        // or other separator makes the check fail below.
        String cleanedNumber = new Regex("\\s").replace(cardNumber, "");
        int cleanedLength = cleanedNumber.length();
        // Lengths outside 12 to 19 characters are rejected before any digit is examined.
        if (cleanedLength >= 12 && cleanedLength <= 19) {
          int sum = 0;
          boolean alternate = false;

          // Walks right to left and doubles every second digit; for 4111111111111111 the eight
          // doubled digits give 7 * 2 + 8 = 22, the undoubled ones give 8, and 30 % 10 == 0
          // passes.
          for (int index = cleanedLength - 1; index >= 0; index--) {
            char cardChar = cleanedNumber.charAt(index);
            if (!Character.isDigit(cardChar)) {
              return false;
            }
            int digit = Character.digit(cardChar, 10);
            if (digit < 0) {
              // This exception, like any other here, is caught below, reported and turned into
              // false.
              throw new IllegalArgumentException(
                  "Char " + cardChar + " is not a decimal digit");
            }

            // A doubled digit above 9 is replaced by its digit sum: 7 doubles to 14, and 14 % 10 +
            // 1 gives 5.
            if (alternate && (digit *= 2) > 9) {
              digit = digit % 10 + 1;
            }

            sum += digit;
            alternate = !alternate;
          }

          return sum % 10 == 0;
        } else {
          return false;
        }
      } catch (Throwable e) {
        FensaTix.reportCrash(e, this);
      }
      return false;
    }
  }

  private boolean isPersonNameInputType(TextView editText) {
    if (FensaTix.isIgnored(this)) {
      return false;
    } else {
      try {
        // Exact equality with the whole input type, as in the password check.
        return editText.getInputType() == 96;
      } catch (Throwable e) {
        FensaTix.reportCrash(e, this);
      }
      return false;
    }
  }

  private boolean isPostalAddressInputType(TextView editText) {
    if (FensaTix.isIgnored(this)) {
      return false;
    } else {
      try {
        return editText.getInputType() == 112;
      } catch (Throwable e) {
        FensaTix.reportCrash(e, this);
      }
      return false;
    }
  }

  private boolean isPhoneInputType(TextView editText) {
    if (FensaTix.isIgnored(this)) {
      return false;
    } else {
      try {
        return editText.getInputType() == 3;
      } catch (Throwable e) {
        FensaTix.reportCrash(e, this);
      }
      return false;
    }
  }

  private boolean isEmailInput(TextView editText) {
    if (FensaTix.isIgnored(this)) {
      return false;
    } else {
      try {
        // A matching input type alone is enough; otherwise the current text must be non-null,
        // non-empty and match the e-mail pattern as a whole.
        if (editText.getInputType() == 32) {
          return true;
        } else {
          String text = ViewHierarchy.getTextOfView(editText);
          return text != null && !text.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches();
        }
      } catch (Throwable e) {
        FensaTix.reportCrash(e, this);
      }
      return false;
    }
  }

}

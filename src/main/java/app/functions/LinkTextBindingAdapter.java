/*
 * Turns the first case-sensitive occurrence of each of two string resources in the text into a
 * WebLinkSpan, numbered 1 and 2 and drawn in the view's default text color. It then sets a
 * movement method so taps reach the spans. A resource string that does not occur is simply not
 * linked.
 */
package app.functions;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dradalio.app.R;

import app.span.WebLinkSpan;
import app.util.AppUtils;
import kotlin.text.StringsKt;

public final class LinkTextBindingAdapter {
   public static final void setLinkText(TextView textView, String text) {
      String firstLink = AppUtils.appContext.getString(R.string.mn);
      String secondLink = AppUtils.appContext.getString(R.string.m8);
      int firstIndex = StringsKt.indexOf(text, firstLink, 0, false);
      int secondIndex = StringsKt.indexOf(text, secondLink, 0, false);
      SpannableString spannable = new SpannableString(text);
      int defaultColor = textView.getTextColors().getDefaultColor();
      if (firstIndex >= 0) {
         // The span covers the match: a 5-character match at index 10 spans 10 to 15, and the
         // inclusive end lets text inserted right after it join the span.
         spannable.setSpan(new WebLinkSpan(1, defaultColor, false, 4), firstIndex, firstLink.length() + firstIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      }

      if (secondIndex >= 0) {
         spannable.setSpan(new WebLinkSpan(2, defaultColor, false, 4), secondIndex, secondLink.length() + secondIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      }

      textView.setText((CharSequence)spannable);
      textView.setMovementMethod(LinkMovementMethod.getInstance());
   }
}

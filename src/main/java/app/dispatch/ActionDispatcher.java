/*
 * Builds styled text spans for message formatting, zero-pads numbers for a picker, and answers the
 * splash keep-on-screen check. Only createSpan depends on kind; the other two methods behave the
 * same for every instance, so any shared instance can serve as formatter or splash condition.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.evroren.app.date_select.timepicker.DateTimePicker;
import com.evroren.app.date_select.timepicker.number_picker.NumberPicker;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.call.IncomingCallActivity;
import com.dradalio.app.utils.SpannableMessageBuilder;

import app.call.livechat.LanguageSelectSpan;
import app.splash.SplashScreenCompat;
import app.util.AppUtils;
import app.util.PayUtilsKt;

/**
 * One class serves the app's single-method callback interfaces (span factory, two-digit
 * formatter, splash keep-on-screen condition). The kind fixed at construction picks the branch in
 * createSpan; a kind that the switch does not list falls into its default branch. The kinds that
 * R8 had merged in from the Facebook SDK, ExoPlayer, CameraX and SQLite are in
 * ActionDispatcherSdkKinds, out of the build.
 */
public final class ActionDispatcher implements
    SplashScreenCompat.KeepOnScreenCondition, NumberPicker.Formatter,
    SpannableMessageBuilder.SpanFactory {

    /**
     * Shared instances, one per kind.
     */
    public static final ActionDispatcher FACTORY_4 = new ActionDispatcher(4);
    public static final ActionDispatcher FACTORY_8 = new ActionDispatcher(8);
    public static final ActionDispatcher FACTORY_9 = new ActionDispatcher(9);
    public static final ActionDispatcher FACTORY_10 = new ActionDispatcher(10);
    public static final ActionDispatcher FACTORY_11 = new ActionDispatcher(11);
    public static final ActionDispatcher FACTORY_12 = new ActionDispatcher(12);
    public static final ActionDispatcher FACTORY_13 = new ActionDispatcher(13);
    public static final ActionDispatcher FACTORY_14 = new ActionDispatcher(14);
    public static final ActionDispatcher FACTORY_15 = new ActionDispatcher(15);
    /**
     * Set once in the constructor and read only by createSpan, so an instance always produces the
     * same kind of span.
     */
    public final int kind;
    /**
     * Any int is accepted; a value with no case in createSpan gets the default span rather than an
     * error.
     */
    public ActionDispatcher(int kind) { this.kind = kind; }

    @Override
    public Object createSpan() {
        // Kinds 9, 12 and 15 yield the same colour span, and kinds 4, 8 and 13 have no case, so
        // they fall to the default.
        return switch (kind) {
            case 9 -> {
                // Each call resolves the colour again and returns a fresh span, which matters
                // because a single span object set twice on one Spannable moves rather than
                // repeats.
                Context context = AppUtils.appContext;
                int color = ContextCompat.getColor(context, R.color.gt);
                yield new ForegroundColorSpan(color);
            }
            case 10 -> {
                // The single-argument AbsoluteSizeSpan treats the scaled result as pixels; kinds
                // 10 and 11 differ only in the base value, 13 versus 16.
                int textSize = PayUtilsKt.calculateScale(13, null, 1);
                yield new AbsoluteSizeSpan(textSize);
            }
            case 11 -> {
                int textSize = PayUtilsKt.calculateScale(16, null, 1);
                yield new AbsoluteSizeSpan(textSize);
            }
            case 12 -> {
                Context context = AppUtils.appContext;
                int color = ContextCompat.getColor(context, R.color.gt);
                yield new ForegroundColorSpan(color);
            }
            case 14 -> {
                IncomingCallActivity.Companion companion = IncomingCallActivity.Companion;
                // Typeface.BOLD makes this span embolden the range it covers.
                yield new StyleSpan(Typeface.BOLD);
            }
            case 15 -> {
                Context context = AppUtils.appContext;
                int color = ContextCompat.getColor(context, R.color.gt);
                yield new ForegroundColorSpan(color);
            }
            // A new LanguageSelectSpan is created on every call for any unlisted kind.
            default -> new LanguageSelectSpan();
        };
    }

    @Override
    public String formatTwoDigits(int value) {
        DateTimePicker picker = DateTimePicker.NULL_PICKER;
        String text = String.valueOf(value);
        if (value < 10) {
            return "0".concat(text);
        } else {
            return text;
        }
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return false;
    }
}

/*
 * Builds text spans for message formatting and answers the splash-screen keep condition.
 * createSpan switches on the final mode field and returns a new span on every call.
 * shouldKeepOnScreen ignores mode. The constants MODE_7 to MODE_14 are shared instances, one per
 * mode value.
 */
package app.dispatch;

import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.base.ext.Res;
import com.dradalio.app.utils.SpannableMessageBuilder;
import app.util.AppUtils;
import app.splash.SplashScreenCompat;
import androidx.core.content.ContextCompat;

/**
 * Shared implementation of the app's span factory and splash condition; {@link #mode} selects the
 * behaviour. The modes that R8 had merged in from the Facebook SDK, ExoPlayer and SQLite are in
 * ModeFunctionSdkKinds, out of the build.
 */
public final class ModeFunction
        implements
        SpannableMessageBuilder.SpanFactory,
        SplashScreenCompat.KeepOnScreenCondition {

    public static final ModeFunction MODE_7 = new ModeFunction(7);

    public static final ModeFunction MODE_8 = new ModeFunction(8);

    public static final ModeFunction MODE_9 = new ModeFunction(9);

    public static final ModeFunction MODE_10 = new ModeFunction(10);

    public static final ModeFunction MODE_11 = new ModeFunction(11);

    public static final ModeFunction MODE_12 = new ModeFunction(12);

    public static final ModeFunction MODE_13 = new ModeFunction(13);

    public static final ModeFunction MODE_14 = new ModeFunction(14);

    /**
     * Set once in the constructor. createSpan has cases for 7, 8, 9, 10, 12, 13 and 14, and any
     * other value, 11 included, takes the default branch.
     */
    public final int mode;


    public ModeFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        // Same answer for every mode.
        return true;
    }
    @Override
    public Object createSpan() {
            switch (mode) {
                case 14:
                    // Modes 14 and 12 both use R.color.gm. Mode 14 resolves it through
                    // ContextCompat with AppUtils.appContext, while mode 12 goes through
                    // Res.getColor.
                    return new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    AppUtils.appContext,
                                    R.color.gm));
                case 13:
                    // Modes 13, 10, 8 and 7 all return equivalent spans colored with R.color.gt.
                    return new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    AppUtils.appContext,
                                    R.color.gt));
                case 12:
                    return
                            new ForegroundColorSpan(Res.getColor(
                                    R.color.gm));
                case 10:
                    return new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    AppUtils.appContext,
                                    R.color.gt));
                case 9:
                    // The only case that changes text weight instead of color.
                    return new StyleSpan(Typeface.BOLD);
                case 8:
                    return new ForegroundColorSpan(ContextCompat.getColor(AppUtils.appContext, R.color.gt));
                case 7:
                    return new ForegroundColorSpan(ContextCompat.getColor(AppUtils.appContext, R.color.gt));
                default:
                    // Reached by MODE_11 and any unlisted mode. For example, new ModeFunction(0)
                    // gets an R.color.cp foreground span.
                    return new ForegroundColorSpan(Res.getColor(R.color.cp));

            }


    }
}

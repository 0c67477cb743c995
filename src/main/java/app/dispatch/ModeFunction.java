package app.dispatch;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.base.ext.Res;
import com.dradalio.app.utils.SpannableMessageBuilder;
import com.facebook.FacebookSdk;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import app.util.AppUtils;
import app.splash.SplashScreenCompat;
import androidx.core.content.ContextCompat;
import core.Comparators;
import androidx.sqlite.db.SupportSQLiteDatabase;
import database.Statement;
import errorreport.ErrorReportCallback;
import filters.ReportFileFilters;
import functions.Mapper;
import guard.CrashGuard;
import indexing.MetadataCollector;
import instrument.ReportData;
import reports.ReportFiles;
import kotlin.collections.CollectionsKt;
import suggestions.SuggestionManager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Shared implementation of several single-method interfaces; {@link #mode} selects the behaviour.
 */
public final class ModeFunction
        implements
        Mapper,
        SpannableMessageBuilder.SpanFactory,
        SplashScreenCompat.KeepOnScreenCondition,
        FeatureManager.Callback,
        Bundleable.Creator,
        ListenerSet.Event{

    /**
     * One shared instance per mode. The only field is the final mode, so each instance can be
     * reused by any number of callers.
     */
    public static final ModeFunction MODE_0 = new ModeFunction(0);


    public static final ModeFunction MODE_1 = new ModeFunction(1);

    public static final ModeFunction MODE_3 = new ModeFunction(3);

    public static final ModeFunction MODE_4 = new ModeFunction(4);

    public static final ModeFunction MODE_5 = new ModeFunction(5);

    public static final ModeFunction MODE_6 = new ModeFunction(6);

    public static final ModeFunction MODE_7 = new ModeFunction(7);

    public static final ModeFunction MODE_8 = new ModeFunction(8);

    public static final ModeFunction MODE_9 = new ModeFunction(9);

    public static final ModeFunction MODE_10 = new ModeFunction(10);

    public static final ModeFunction MODE_11 = new ModeFunction(11);

    public static final ModeFunction MODE_12 = new ModeFunction(12);

    public static final ModeFunction MODE_13 = new ModeFunction(13);

    public static final ModeFunction MODE_14 = new ModeFunction(14);

    public static final ModeFunction MODE_15 = new ModeFunction(15);

    public static final ModeFunction MODE_16 = new ModeFunction(16);

    public static final ModeFunction MODE_17 = new ModeFunction(17);

    public static final ModeFunction MODE_18 = new ModeFunction(18);

    public static final ModeFunction MODE_19 = new ModeFunction(19);

    public static final ModeFunction MODE_20 = new ModeFunction(20);

    public static final ModeFunction MODE_21 = new ModeFunction(21);

    public static final ModeFunction MODE_22 = new ModeFunction(22);



    public static final ModeFunction MODE_23 = new ModeFunction(23);

    public static final ModeFunction MODE_24 = new ModeFunction(24);

    public static final ModeFunction MODE_25 = new ModeFunction(25);

    public static final ModeFunction MODE_26 = new ModeFunction(26);

    public static final ModeFunction MODE_27 = new ModeFunction(27);

    public static final ModeFunction MODE_28 = new ModeFunction(28);


    public static final ModeFunction MODE_29 = new ModeFunction(29);


    public final int mode;


    /**
     * Any int is accepted. A mode that a method does not list falls into that method's default
     * branch.
     */
    public ModeFunction(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 expects a List and modes 4 and 5 expect a SupportSQLiteDatabase. Every other mode casts its
     * argument to Statement and runs it, so a mismatched argument throws ClassCastException.
     */
    @Override
    public Object apply(Object arg) {
        switch (mode) {
            case 0:
                // True when the list holds a Boolean equal to true. An empty list gives false.
                return ((List) arg).contains(Boolean.TRUE);
            case 1:
                // result is not used by the caller
                return null;
            case 3:
                // result is not used by the caller
                return null;
            case 4:
                return ((SupportSQLiteDatabase) arg).getState();
            case 5:
                return ((SupportSQLiteDatabase) arg).getDetails();
            default:
                return ((Statement) arg).execute();
        }
    }

    /**
     * Modes 16 to 21 each handle one feature, and every other mode, MODE_22 included, sends stored
     * error reports. When enabled is false, no mode does anything.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCompleted(boolean enabled) {
        switch (mode) {
            case 16:
                // The three report features are checked only if FacebookSdk.c() also holds.
                // MODE_22 passed here lands in the default branch below.
                if (enabled && FacebookSdk.c()) {
                    FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, FeatureCallbacks.CRASH_REPORT);
                    FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, MODE_22);
                    FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, FeatureCallbacks.ANR_REPORT);
                }
                return;
            case 17:
                if (enabled) {
                    FacebookSdk.m = true;
                }
                return;
            case 18:
                if (enabled) {
                    FacebookSdk.o = true;
                }
                return;
            case 19:
                if (enabled) {
                    // The work is skipped once MetadataCollector is marked as crashing. The inner
                    // catch drops Exceptions from execute, so only Errors reach CrashGuard.
                    if (!CrashGuard.isCrashing(MetadataCollector.class)) {
                        try {
                            try {
                                FacebookSdk.e().execute(IndexTasks.COLLECT);
                            } catch (Exception e) {
                                // a task that cannot be scheduled is skipped
                            }
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, MetadataCollector.class);
                        }
                    }
                }
                return;
            case 20:
                if (enabled) {
                    if (!CrashGuard.isCrashing(ModelManager.class)) {
                        try {
                            com.facebook.internal.e_2.Q(ModelTasks.SETUP);
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, ModelManager.class);
                        }
                    }
                }
                return;
            case 21:
                if (enabled) {
                    if (!CrashGuard.isCrashing(SuggestionManager.class)) {
                        try {
                            // The flag is set before initialize(), so it stays set even if
                            // initialize() throws.
                            SuggestionManager.enabled.set(true);
                            SuggestionManager.initialize();
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, SuggestionManager.class);
                        }
                    }
                }
                return;
            default:
                // sends the stored error reports, at most 1000 of them
                if (enabled) {
                    if (FacebookSdk.c() && !com.facebook.internal.e_2.C()) {
                        File dir = ReportFiles.getReportDir();
                        int i = 0;
                        File[] files;
                        // A missing report directory is treated the same as having no report
                        // files.
                        if (dir == null) {
                            files = new File[0];
                        } else {
                            files = dir.listFiles(ReportFileFilters.ERROR_REPORTS);
                        }
                        ArrayList<ReportData> list = new ArrayList<>();
                        int length = files.length;
                        int index = 0;
                        while (index < length) {
                            File reportFile = files[index];
                            index++;
                            ReportData data = new ReportData(reportFile);
                            // Reports without a message or a timestamp are left out of both the
                            // upload and the list given to the callback.
                            if (data.errorMessage != null && data.timestamp != null) {
                                list.add(data);
                            }
                        }
                        // Sorting comes before the cap, so REPORT_ORDER decides which reports are
                        // sent.
                        CollectionsKt.sortWith(list, Comparators.REPORT_ORDER);
                        JSONArray array = new JSONArray();
                        // With 1500 valid reports, indices 0 to 999 are sent, while
                        // ErrorReportCallback receives all 1500.
                        for (; i < list.size() && i < 1000; i++) {
                            array.put(list.get(i));
                        }
                        ReportFiles.sendReports("error_reports", array, new ErrorReportCallback(list));
                    }
                }
        }
    }

    /**
     * Always true for every mode, so this condition never lets the splash screen go.
     */
    @Override
    public boolean shouldKeepOnScreen() {
        return true;
    }
    /**
     * Modes 23, 26, 27 and 28 pick a type. Any other mode reads the bundle as a PercentageRating.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (mode) {
            case 23:
                return DeviceInfo.a(bundle);
            case 26:
                return HeartRating.b(bundle);
            case 27:
                return MediaItem.ClippingConfiguration.a(bundle);
            case 28:
                return MediaItem.RequestMetadata.a(bundle);
            default:
                return PercentageRating.b(bundle);
        }
    }

    /**
     * Mode 24 reports a processed seek and every other mode reports the first rendered frame. The
     * argument must be a Player.Listener.
     */
    @Override
    public void invoke(Object p) {
        switch (mode){
            case 24:
                ((Player.Listener) p).onSeekProcessed();
                break;
            default:
                ((Player.Listener) p).onRenderedFirstFrame();
        }
    }

    /**
     * A new span is built and the color is read again on every call. Modes 7, 8, 10 and 13 give
     * the same color through the application context, and mode 12 and the default read through
     * Res.
     */
    @Override
    public Object createSpan() {
            switch (mode) {
                case 14:
                    return new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    AppUtils.appContext,
                                    R.color.gm));
                case 13:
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
                    // Mode 9 is the only mode that styles the text instead of coloring it.
                    return new StyleSpan(Typeface.BOLD);
                case 8:
                    return new ForegroundColorSpan(ContextCompat.getColor(AppUtils.appContext, R.color.gt));
                case 7:
                    return new ForegroundColorSpan(ContextCompat.getColor(AppUtils.appContext, R.color.gt));
                default:
                    return new ForegroundColorSpan(Res.getColor(R.color.cp));

            }


    }
}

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
 * Modes that R8 had merged into ModeFunction from the Facebook SDK, ExoPlayer and SQLite (their
 * libraries keep their own copies; several targets here are classes this source does not have).
 * Nothing in the app uses an instance of these modes, so this file stays out of the build.
 */
public final class ModeFunctionSdkKinds
        implements
        Mapper,
        FeatureManager.Callback,
        Bundleable.Creator,
        ListenerSet.Event{

    public static final ModeFunctionSdkKinds MODE_0 = new ModeFunctionSdkKinds(0);

    public static final ModeFunctionSdkKinds MODE_1 = new ModeFunctionSdkKinds(1);

    public static final ModeFunctionSdkKinds MODE_3 = new ModeFunctionSdkKinds(3);

    public static final ModeFunctionSdkKinds MODE_4 = new ModeFunctionSdkKinds(4);

    public static final ModeFunctionSdkKinds MODE_5 = new ModeFunctionSdkKinds(5);

    public static final ModeFunctionSdkKinds MODE_6 = new ModeFunctionSdkKinds(6);

    public static final ModeFunctionSdkKinds MODE_15 = new ModeFunctionSdkKinds(15);

    public static final ModeFunctionSdkKinds MODE_16 = new ModeFunctionSdkKinds(16);

    public static final ModeFunctionSdkKinds MODE_17 = new ModeFunctionSdkKinds(17);

    public static final ModeFunctionSdkKinds MODE_18 = new ModeFunctionSdkKinds(18);

    public static final ModeFunctionSdkKinds MODE_19 = new ModeFunctionSdkKinds(19);

    public static final ModeFunctionSdkKinds MODE_20 = new ModeFunctionSdkKinds(20);

    public static final ModeFunctionSdkKinds MODE_21 = new ModeFunctionSdkKinds(21);

    public static final ModeFunctionSdkKinds MODE_22 = new ModeFunctionSdkKinds(22);

    public static final ModeFunctionSdkKinds MODE_23 = new ModeFunctionSdkKinds(23);

    public static final ModeFunctionSdkKinds MODE_24 = new ModeFunctionSdkKinds(24);

    public static final ModeFunctionSdkKinds MODE_25 = new ModeFunctionSdkKinds(25);

    public static final ModeFunctionSdkKinds MODE_26 = new ModeFunctionSdkKinds(26);

    public static final ModeFunctionSdkKinds MODE_27 = new ModeFunctionSdkKinds(27);

    public static final ModeFunctionSdkKinds MODE_28 = new ModeFunctionSdkKinds(28);

    public static final ModeFunctionSdkKinds MODE_29 = new ModeFunctionSdkKinds(29);

    public final int mode;


    /**
     * Any int is accepted. A mode that a method does not list falls into that method's default
     * branch.
     */
    public ModeFunctionSdkKinds(int mode) {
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
}

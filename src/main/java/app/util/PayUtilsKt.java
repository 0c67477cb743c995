/*
 * Static helpers for the app. They register activity-result launchers, show custom toasts whose
 * bit masks reset arguments to defaults, launch the pay and call-end screens, and read and write
 * UTF-8 files. They also check index ranges and format messages, pack pipeline error codes into a
 * long, look up scalers by fit mode, serialize offline-resource project lists and resolve video
 * URLs through a local caching proxy. The methods are independent of each other. They share only
 * the application context in AppUtils.appContext, the global screen config, the fitter registry
 * map and the lazily created proxy cache server.
 */
package app.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.display.FitterRegistry;
import app.display.ModeScaler;
import app.display.Scaler;
import app.config5.GlobalConfig;
import app.download.TaskInfo;
import app.frame.image.GlideRequestManager;
import app.core.LoggerHolder;
import app.joint.Logger;
import app.log2.AppLogger;
import app.overlay.CustomToast;
import app.upload2.MediaUtil;
import app.upload2.PayResultCallback;
import app.util3.StringConcat;
import androidx.core.content.ContextCompat;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import com.danikula.videocache.file.DiskUsage;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Util;
import kotlin.jvm.internal.Intrinsics;
import app.util.StringFormat;
import com.danikula.videocache.Config;
import kotlin.text.StringsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dradalio.app.sns.feature.frame.base.fitter.Mode;
import com.dradalio.app.sns.feature.offline_resource.model.Project;
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRConfig;
import com.dradalio.app.sns.feature.offline_resource.model.SSRProject;
import com.dradalio.app.ui.activity.FreeCallEndActivityCreator;
import com.dradalio.app.ui.activity.pay.PayActivity;
import com.dradalio.app.ui.activity.pay.PayActivityCreator;
import com.dradalio.app.utils.PayScene;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import com.danikula.videocache.HttpProxyCacheServer;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.TextStreamsKt;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

public class PayUtilsKt {

    /**
     * A FragmentActivity context registers the contract on itself; any other context that reaches
     * the end gets null back. androidx requires registration before the host is started, so call
     * this early in the host's lifecycle.
     */
    public static final <I, O> ActivityResultLauncher<I> registerForResult(Context context,
                                ActivityResultContract<I, O> contract,
                                ActivityResultCallback<O> callback) {
        if (context instanceof FragmentActivity) {
            FragmentActivity act = (FragmentActivity) context;
            return act.registerForActivityResult(contract, callback);
        } else if ((Object) context instanceof Fragment) {
            Fragment fragment = (Fragment) (Object) context;
            return fragment.registerForActivityResult(contract, callback);
        }

        // Callers must check for null before launching.
        return null;
    }

    /**
     * An IOException from close is printed and swallowed, but a null closeable throws
     * NullPointerException because close is called without a check.
     */
    public static final void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context argument is ignored and the toast is always built on the application context, so
     * it can be called from any component. Every styling argument, textSize included, passes
     * unchanged to CustomToast.show.
     */
    public static final void showToast(Context context, String message, Integer bgColor, Integer txtColor,
                                       Integer textSize, int gravity, Integer hPadding, Integer vPadding,
                                       Integer cornerRadio) {
        (new CustomToast(AppUtils.appContext)).show(message, bgColor, txtColor, textSize, gravity, hPadding,
                vPadding, cornerRadio);
    }

    /**
     * The message is resolved as a string resource on the application context and shown with every
     * style argument replaced by null. Only gravity is forwarded, and only mask bit 16 changes it,
     * resetting it to 0.
     */
    public static void showToastRes(Context context, int resMsg, Integer bgColor, Integer
            txtColor, Integer textSize, int gravity, Integer hPadding,
                                    Integer vPadding, Integer cornerRadio, int mask) {
        if ((mask & 16) != 0) {
            gravity = 0;
        }

        (new CustomToast(AppUtils.appContext)).show(AppUtils.appContext.getString(resMsg),
                (Integer) null, (Integer) null, (Integer) null, gravity, (Integer) null, (Integer) null,
                (Integer) null);
    }

    /**
     * Each mask bit resets one argument before delegating: 2 clears the background, 4 the text
     * colour, 16 sets gravity to 0, 32 and 64 clear the paddings and 128 the corner radius.
     * textSize is replaced by null whatever the mask. Example: mask 6 (2 | 4) clears both colours
     * and keeps gravity, paddings and radius.
     */
    public static void showToastDefaults(Context context, String message,
                                         Integer bgColor, Integer txtColor, Integer textSize, int gravity,
                                         Integer hPadding, Integer vPadding,
                                         Integer cornerRadio, int mask) {

        if ((mask & 2) != 0) {
            bgColor = (Integer) null;
        }

        if ((mask & 4) != 0) {
            txtColor = (Integer) null;
        }

        if ((mask & 16) != 0) {
            gravity = 0;
        }

        if ((mask & 32) != 0) {
            hPadding = (Integer) null;
        }

        if ((mask & 64) != 0) {
            vPadding = (Integer) null;
        }

        if ((mask & 128) != 0) {
            cornerRadio = (Integer) null;
        }

        showToast(context, message, bgColor, txtColor, (Integer) null, gravity, hPadding, vPadding, cornerRadio);
    }

    /**
     * The mask bits work as in showToastDefaults; the fragment is not used, and the application
     * context is passed on instead.
     */
    public static void showToastFromFragment(Fragment fragment, String message, Integer bgColor,
                                             Integer txtColor, Integer textSize, int gravity, Integer hPadding,
                                             Integer vPadding, Integer cornerRadio, int mask) {
        if ((mask & 2) != 0) {
            bgColor = (Integer) null;
        }

        if ((mask & 4) != 0) {
            txtColor = (Integer) null;
        }

        if ((mask & 16) != 0) {
            gravity = 0;
        }

        if ((mask & 32) != 0) {
            hPadding = (Integer) null;
        }

        if ((mask & 64) != 0) {
            vPadding = (Integer) null;
        }

        if ((mask & 128) != 0) {
            cornerRadio = (Integer) null;
        }

        showToast(AppUtils.appContext, message, bgColor, txtColor, (Integer) null, gravity, hPadding, vPadding,
                cornerRadio);


    }

    /**
     * Works like showToastRes: owner and every style argument are ignored, and only gravity with
     * mask bit 16 takes effect.
     */
    public static void showToastResFromObject(Object owner, int resMsg, Integer bgColor, Integer
            txtColor, Integer textSize, int gravity, Integer hPadding,
                                              Integer vPadding, Integer cornerRadio, int mask) {
        if ((mask & 16) != 0) {
            gravity = 0;
        }

        (new CustomToast(AppUtils.appContext)).show(AppUtils.appContext.getString(resMsg),
                (Integer) null, (Integer) null, (Integer) null, gravity, (Integer) null, (Integer) null, (Integer) null);
    }


    /**
     * Applies the same mask bits as showToastDefaults but calls CustomToast directly, again with a
     * null text size and the application context.
     */
    public static void showToastFromObject(Object owner, String message, Integer bgColor, Integer txtColor,
                                           Integer textSize, int gravity,
                                           Integer hPadding, Integer vPadding, Integer cornerRadio, int mask) {
        if ((mask & 2) != 0) {
            bgColor = (Integer) null;
        }

        if ((mask & 4) != 0) {
            txtColor = (Integer) null;
        }


        if ((mask & 16) != 0) {
            gravity = 0;
        }

        if ((mask & 32) != 0) {
            hPadding = (Integer) null;
        }

        if ((mask & 64) != 0) {
            vPadding = (Integer) null;
        }

        if ((mask & 128) != 0) {
            cornerRadio = (Integer) null;
        }

        (new CustomToast(AppUtils.appContext)).show(message, bgColor, txtColor, (Integer) null, gravity, hPadding,
                vPadding, cornerRadio);


    }




    /**
     * The scene's identifier selects the pay screen's content; the creator performs the launch
     * from the given context.
     */
    public static final void
    startPayActivity(Context context,
                                       PayScene scene) {
        PayActivityCreator.create(scene.getScene()).start(context);
    }


    /**
     * The cast throws ClassCastException if Glide returns a RequestManager of any other type.
     */
    public static GlideRequestManager getRequestManager(View view) {
        // Glide's own lookup for a view: support fragment, framework fragment, activity, then the
        // application, and always the application off the main thread.
        return (GlideRequestManager) Glide.with(view);
    }

    /**
     * Overwrites the file with the text as UTF-8. Failures are logged under the "config" tag
     * rather than thrown, so callers cannot see that a write failed. The writer is closed in
     * finally even after a failed write, and errors from close are logged too.
     */
    public static final void writeTextToFile(String text, File file) {
        OutputStreamWriter writer = null;

        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(text);
        } catch (Exception ex) {
            Logger logger = LoggerHolder.logger();
            // No logger may be installed, so logging is skipped in that case instead of throwing
            // inside the catch block.
            if (logger != null) {
                logger.exception("config", "write text to file error！" + file.getAbsoluteFile(), ex);
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    Logger closeLogger = LoggerHolder.logger();
                    if (closeLogger != null) {
                        closeLogger.exception("config", "close file reader error！", e);
                    }
                }
            }

        }

    }

    /**
     * Returns 0 unless both timestamps are positive, and clamps a negative span to 0. For example,
     * start 1000 and end 1500 give 500, end 900 gives 0, and start 0 gives 0.
     */
    public static final long computeDuration(long start, long end) {
        return start > 0L && end > 0L ? Math.max(0L, end - start) : 0L;
    }

    /**
     * Null and false both map to "0"; only Boolean.TRUE gives "1".
     */
    public static final String booleanToFlag(Boolean b) {
        return Intrinsics.areEqual(b, Boolean.TRUE) ? "1" : "0";
    }

    /**
     * Null, zero and negative values all become "0"; for example, 42 gives "42" and -5 gives "0".
     */
    public static final String longToStringOrZero(Long it) {
        String result;
        if (it != null) {
            long value = it;
            if (value > 0L) {
                result = it.toString();
                return result;
            }
        }

        result = "0";
        return result;
    }


    /**
     * Throws AssertionError with the message for null, for an empty String and for Boolean.TRUE.
     * Boolean.FALSE, non-empty strings and values of every other type pass.
     */
    public static final void assertNotEmpty(Object value, String message) {
        final boolean isEmpty;
        if (value instanceof Boolean) {
            isEmpty = (boolean) (Boolean) value;
        } else if (value instanceof String) {
            isEmpty = ((String) value).isEmpty();
        } else {
            isEmpty = false;
        }

        if (value == null || isEmpty) {
            throw new AssertionError(message);
        }
    }

    /**
     * Builds the message for an index outside 0..size. A negative index is reported first;
     * otherwise a negative size throws IllegalArgumentException; otherwise the index is taken to
     * exceed size. For example, (-1, 5, "start index") gives "start index (-1) must not be
     * negative" and (7, 5, "end index") gives "end index (7) must not be greater than size (5)".
     */
    public static String badElementIndex(int index, int size, String desc) {

        if (index < 0) {
            return formatMessage("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else { // index > size
            return formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * The valid range runs from 0 inclusive to size exclusive, so index == size fails: (3, 3)
     * throws with "index (3) must be less than size (3)". A valid index is returned unchanged so
     * the call can be used inline.
     */
    public static int checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        }
        String message;
        // A non-negative index can fail only by reaching size, but a negative size is reported as
        // a bad argument first.
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            }
            message = formatMessage("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = formatMessage("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Accepts 0 <= start <= end <= size, so empty ranges and end == size pass. The message names
     * the first offending bound, checking start, then end, then their order: (2, 1, 5) gives "end
     * index (1) must not be less than start index (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message;
            if (start < 0 || start > size) {
                message = badElementIndex(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = badElementIndex(end, size, "end index");
            } else {
                // end < start
                message = formatMessage("end index (%s) must not be less than start index (%s)", end, start);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static String formatMessage(String template, Object... args) {
        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        // Each %s is filled in order with the next argument as String.valueOf would render it, so
        // null becomes "null"; any other % sequence stays literal.
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            // Skips the two placeholder characters so the next search resumes after them.
            templateStart = placeholderStart + 2;
        }
        // Copies the template tail after the last filled placeholder, so any unfilled %s stays
        // literal.
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * From high bits to low: the error code value's low 12 bits in bits 48-59, errorIdx in bits
     * 32-47, codeInErrIdx in bits 16-31 and zero in bits 0-15. The masks stop sign extension of
     * negative shorts from spilling into higher fields. Example: value 3, index 1, code 2 give
     * 0x0003000100020000.
     */
    public static long packErrorCode(
            PipeLineErrorCode errorCode,
            short errorIdx,
            short codeInErrIdx
    ) {
        long encodeL = 0;

        encodeL = (((long) (errorCode.getPipeLineErrorCodeValue()) & 0x0fffL) << 48) |
                (((long) errorIdx & 0x0ffffL) << 32) |
                (((long) codeInErrIdx & 0x0ffffL) << 16);

        return encodeL;
    }

    /**
     * Uses the same layout as packErrorCode, with otherFlags in bits 0-15. Flags of -1 add only
     * 0xFFFF, not a sign-extended long.
     */
    public static long packErrorCodeWithFlag(
            PipeLineErrorCode errorCode,
            short errorIdx,
            short codeInErrIdx,
            short otherFlags
    ) {
        long encodeL = 0;

        encodeL = ((((long) (errorCode.getPipeLineErrorCodeValue()) & 0x0fffL) << 48) |
                (((long) errorIdx & 0x0ffffL) << 32) |
                (((long) codeInErrIdx & 0x0ffffL) << 16)) | (((long) otherFlags) & 0x0ffffL);

        return encodeL;
    }

    /**
     * Returns bits 48-63, which for packed codes hold the 12-bit error code value, so
     * 0x0003000100020000 gives 3.
     */
    public static short getHighWord(long encodeL) {
        return (short) ((encodeL >> 48) & 0x0ffffL);
    }

    /**
     * Returns bits 0-15, the otherFlags field, which is 0 for values from packErrorCode. The short
     * cast means 0xFFFF reads back as -1.
     */
    public static short getLowWord(long encodeL) {
        return (short) (encodeL & 0x0ffffL);
    }


    /**
     * Puts the text on the system clipboard as unlabelled plain text through the application
     * context, and throws NullPointerException when no clipboard service is available.
     */
    public static final void copyToClipboard(CharSequence message) {
        Context context = AppUtils.appContext;

        ClipboardManager cbManager = ContextCompat
                .getSystemService(context, ClipboardManager.class);

        if (cbManager == null) {
            throw new NullPointerException("not support system service class");
        }
        ClipData mClipData = ClipData.newPlainText(null, message);
        cbManager.setPrimaryClip(mClipData);
    }


    /**
     * Bit 1 of flag replaces the given mode with the global screen config's mode. Scalers are
     * cached per mode in the shared FitterRegistry map and created on the first request for that
     * mode. A mode outside the four handled cases throws NoWhenBranchMatchedException.
     */
    public static int calculateScale(int scale, Mode mode, int flag) {
        Mode selectedMode = (flag & 1) != 0 ? GlobalConfig.screenConfig.mode : mode;
        ArrayMap<Mode, Scaler> scalers = FitterRegistry.fitters;
        Scaler scaler = scalers.get(selectedMode);
        if (scaler == null) {
            switch (selectedMode) {
                case WIDTH:
                    scaler = new ModeScaler(3);
                    break;
                case HEIGHT:
                    scaler = new ModeScaler(1);
                    break;
                case FULL_SCREEN:
                    scaler = new ModeScaler(0);
                    break;
                case DEFAULT:
                    scaler = new ModeScaler(2);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Storing the new scaler lets later calls with this mode reuse it.
            scalers.put(selectedMode, scaler);
        }
        return scaler.scale(scale);
    }

    /**
     * Returns -1 for any other layout manager. For a staggered grid only the first span's position
     * is used, which need not be the smallest across all spans.
     */
    public static final int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int position = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) layoutManager;
            // Each span's first visible position; with a reversed layout each span is walked from
            // its last view down.
            int[] positions = lm.findFirstVisibleItemPositions(null);

            // Guards against a zero-length result before the first span is read.
            boolean isEmpty = positions.length == 0;
            if (!isEmpty) {
                position = positions[0];
            }
        }

        return position;
    }

    /**
     * Builds "<id>_<uTime>.html", so id "home" with uTime 12 gives "home_12.html". A null id gives
     * the empty string, as does a null at any intermediate step.
     */
    public static final String buildProjectPath(SSRProject project) {
        String id = project.getId();
        String path = "";

        if (id != null) {
            String midPath = StringFormat.concat(id, "_");
            if (midPath != null) {
                String utime = android.support.v4.media.StringBuilderHelper.newBuilder(midPath).append(project.getUTime()).toString();
                if (utime != null) {
                    String result = StringFormat.concat(utime, ".html");
                    if (result != null) {
                        path = result;
                    }
                }
            }
        }

        return path;
    }

    /**
     * Joins projects as id`uTime`fullMD5 entries separated by commas, for example "a`1`m1,b`2`m2".
     * A null project list gives the empty string.
     */
    public static final String serializeProjects(ResourceConfig config) {

        StringBuilder builder = new StringBuilder();
        Iterable<Project> projects = config.getProjects();
        if (projects != null) {
            Iterator iterator = projects.iterator();

            while (iterator.hasNext()) {
                Project project = (Project) iterator.next();
                // Any entry appends at least two backticks, so every entry after the first gets a
                // comma.
                boolean notEmpty = builder.length() > 0;
                if ((notEmpty ? 1 : 0) != 0) {
                    builder.append(",");
                }

                builder.append(project.getId());
                builder.append("`");
                builder.append(project.getUTime());
                builder.append("`");
                builder.append(project.getFullMD5());
            }
        }

        return builder.toString();
    }

    /**
     * Uses the same comma-separated format without the MD5 field, for example "a`1,b`2"; each
     * entry matches what buildProjectKey returns for that project.
     */
    public static final String serializeSSRProjects(SSRConfig config) {

        StringBuilder builder = new StringBuilder();
        Iterable<SSRProject> projects = config.getProjects();
        if (projects != null) {
            Iterator iterator = projects.iterator();

            while (iterator.hasNext()) {
                SSRProject project = (SSRProject) iterator.next();
                boolean notEmpty = builder.length() > 0;
                if ((notEmpty ? 1 : 0) != 0) {
                    builder.append(",");
                }

                builder.append(project.getId());
                builder.append("`");
                builder.append(project.getUTime());
            }
        }

        return builder.toString();
    }

    /**
     * Yields "id`uTime", the form of one entry in serializeSSRProjects; a null id gives the empty
     * string.
     */
    public static final String buildProjectKey(SSRProject project) {
        String id = project.getId();
        String key = "";

        if (id != null) {
            String mid = StringFormat.concat(id, "`");
            if (mid != null) {
                String result = android.support.v4.media.StringBuilderHelper.newBuilder(mid).append(project.getUTime()).toString();
                if (result != null) {
                    key = result;
                }
            }
        }

        return key;
    }

    /**
     * Sums element hash codes, counting null as 0 and wrapping on overflow. This follows the
     * Set.hashCode contract, so equal sets give equal results in any iteration order. The double
     * complement leaves the value unchanged.
     */
    public static int setHashCode(Set<?> set) {
        int hashCode = 0;
        for (Object element : set) {
            int elementHash;
            if (element != null) {
                elementHash = element.hashCode();
            } else {
                elementHash = 0;
            }
            hashCode = ~~(hashCode + elementHash);
        }

        return hashCode;
    }

    /**
     * False for empty text and for text StringsKt.isBlank rejects; a null sequence throws.
     */
    public static final boolean isNotBlank(CharSequence sequence) {
        boolean notEmpty = sequence.length() > 0;
        return notEmpty && !StringsKt.isBlank(sequence);
    }

    /**
     * True only when state equals "SUCCESS" exactly; a null state gives false and a null task
     * throws.
     */
    public static final boolean isSuccessful(TaskInfo task) {
        return Intrinsics.areEqual(task.state, "SUCCESS");
    }

    /**
     * Suspends until the pay screen reports a Boolean through PayResultCallback, which resumes the
     * wrapped continuation. getOrThrow returns the value at once if it is already set; otherwise
     * it returns the suspension marker so the coroutine waits.
     */
    public static final Object startPayActivityForResult(Context context, PayScene scene,
                                                         Continuation<? super Boolean> continuation) {
        SafeContinuation result = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        PayResultCallback callback = new PayResultCallback(result);
        // The pay screen reports its outcome through this callback
        PayActivity.Companion.setResultCallback(callback);
        // A finishing Activity cannot host a new screen, so the launch is skipped; contexts that
        // are not Activities always launch.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            startPayActivity(context, scene);
        }
        return result.getOrThrow();
    }

    /**
     * closeBySelf selects the scene, FreeCallHangup when true and FreeCallEnd otherwise. The other
     * arguments go to the builder unchanged, with autoHangup becoming the show-dialog flag.
     */
    public static final void startFreeCallEnd(Context context, boolean autoHangup,
                                              String targetAvatar, boolean closeBySelf, String targetUid) {
        if (closeBySelf) {
            FreeCallEndActivityCreator.create(PayScene.FreeCallHangup.getScene())
                    .isShowDialog(autoHangup).avatar(targetAvatar)
                    .closeBySelf(closeBySelf).targetUid(targetUid).start(context);
        } else {
            FreeCallEndActivityCreator.create(PayScene.FreeCallEnd.getScene())
                    .isShowDialog(autoHangup).avatar(targetAvatar)
                    .closeBySelf(closeBySelf).targetUid(targetUid).start(context);
        }
    }

    public static final String getCachedUrl(String url) {
        if (url != null) {
            HttpProxyCacheServer proxyCacheHost =
                    (HttpProxyCacheServer) ((kotlin.Lazy) MediaUtil.proxyCacheLazy).getValue();
            String ret;

            if (proxyCacheHost.isCached(url)) {
                Config config = proxyCacheHost.config;
                File cacheRoot = config.cacheRoot;
                // The file name comes from the proxy's own name generator, so it matches the file
                // the cache wrote for this URL.
                String fileName = config.fileNameGenerator.generate(url);
                File file = new File(cacheRoot, fileName);

                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    DiskUsage diskUsage = proxyCacheHost.config.diskUsage;
                    // Touching the file marks it recently used so the cache's size limit evicts it
                    // last.
                    diskUsage.touch(file);
                } catch (IOException e) {
                    HttpProxyCacheServer.LOGGER.error("Error touching file " + file, e);
                }

                ret = Uri.fromFile(file).toString();
            } else if (proxyCacheHost.isAlive()) {
                Locale locale = Locale.US;
                Object[] args = new Object[3];
                args[0] = "127.0.0.1";
                args[1] = proxyCacheHost.port;
                String encodedUrl;
                try {
                    // The whole origin URL is encoded into a single path segment of the proxy URL.
                    encodedUrl = URLEncoder.encode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("Error encoding url", e);
                }
                args[2] = encodedUrl;
                // Locale.US keeps the port digits ASCII whatever the device locale.
                ret = String.format(locale, "http://%s:%d/%s", args);
            } else {
                ret = url;
            }

            String message = StringConcat.concat("getVideoCacheUrl origin:", url, " ret:", ret);
            AppLogger.debug("MediaUtil", message);

            url = ret;
        }

        return url;
    }

    /**
     * Reads the whole file as UTF-8. On any failure, such as a missing file, the error is logged
     * and the empty string is returned, so an empty file and a failed read look the same. The
     * reader is closed in finally.
     */
    public static final String readTextFromFile(File file) {
        InputStreamReader reader = null;
        String text = "";

        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            text = TextStreamsKt.readText(reader);
        } catch (Exception ex) {
            Logger logger = LoggerHolder.logger();
            if (logger != null) {
                logger.exception("config", "read text from file error！" + file.getAbsoluteFile
                        (), ex);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Logger closeLogger = LoggerHolder.logger();
                    if (closeLogger != null) {
                        closeLogger.exception("config", "close file reader error！", e);
                    }
                }
            }

        }

        return text;
    }

}

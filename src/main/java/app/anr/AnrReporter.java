/*
 * Collects saved ANR report files, turns them into InstrumentData, and hands the first five after
 * sorting to InstrumentUtility.sendReports under the key anr_reports. Work stops early when the
 * FensaTix.isIgnored check for this class returns true or data processing is restricted. Any
 * Throwable along the way goes to FensaTix.reportCrash instead of reaching the caller. An
 * InstrumentSendCallback built with variant 0 gets the sorted list and acts on the server response
 * once the send completes.
 */
package app.anr;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import com.facebook.internal.Utility;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;

import kotlin.ranges.RangesKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

import app.fensatix.FensaTix;

public final class AnrReporter {
    public static final AtomicBoolean isSending = new AtomicBoolean(false);

    public static final AnrReporter INSTANCE = new AnrReporter();

    /** Loads the stored reports, keeps the valid ones and sends at most five of them. */
    public static final void sendAnrReports() {
        File[] listFiles;
        if (FensaTix.isIgnored(AnrReporter.class)) {
            return;
        }
        try {
            if (Utility.isDataProcessingRestricted()) {
                return;
            }
            File reportDirectory = InstrumentUtility.getInstrumentReportDir();
            // A missing report directory and a null result from listFiles both end as an empty
            // array, so the steps below run with nothing to load.
            if (reportDirectory == null) {
                listFiles = new File[0];
            } else {
                listFiles = reportDirectory.listFiles((dir, name) -> name.startsWith(InstrumentUtility.ANR_REPORT_PREFIX) && name.endsWith(".json"));
                if (listFiles == null) {
                    listFiles = new File[0];
                }
            }
            ArrayList arrayList = new ArrayList(listFiles.length);
            int length = listFiles.length;
            int index = 0;
            while (index < length) {
                File file = listFiles[index];
                index++;
                arrayList.add(InstrumentData.Builder.load(file));
            }
            ArrayList validReports = new ArrayList();
            for (Object report : arrayList) {
                // Only reports whose isValid() returns true go on to the list that is sent.
                if (((InstrumentData) report).isValid()) {
                    validReports.add(report);
                }
            }
            // The order comes from InstrumentData.compareTo, and the first entries of this list
            // are the ones sent.
            List mutableList = CollectionsKt.sortedWith(validReports, (a, b) -> ((InstrumentData) a).compareTo((InstrumentData) b));
            JSONArray jSONArray = new JSONArray();
            // Sends indices from 0 up to min(size, 5), exclusive: 8 valid reports send indices 0
            // to 4, 3 send 0 to 2, and none leaves the array empty.
            IntIterator it = RangesKt.until(0, Math.min(mutableList.size(), 5)).iterator();
            while (it.hasNext()) {
                jSONArray.put(mutableList.get(it.nextInt()));
            }
            InstrumentUtility.sendReports("anr_reports", jSONArray, new InstrumentSendCallback(mutableList, 0));
        } catch (Throwable th) {
            FensaTix.reportCrash(th, AnrReporter.class);
        }
    }
}

package app.anr;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import cg.z_2;

import com.facebook.internal.e_2;
import com.facebook.internal.instrument.InstrumentData;

import kotlin.ranges.RangesKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

import w.g0_2;

public final class AnrReporter {
    public static final AtomicBoolean isSending = new AtomicBoolean(false);

    public static final AnrReporter INSTANCE = new AnrReporter();

    /** Loads the stored reports, keeps the valid ones and sends at most five of them. */
    public static final void sendAnrReports() {
        File[] listFiles;
        if (hg.a_2.b(AnrReporter.class)) {
            return;
        }
        try {
            if (e_2.C()) {
                return;
            }
            File reportDirectory = eg.c_2.b();
            if (reportDirectory == null) {
                // A missing directory and a failed listing both become an empty array, so nothing
                // is loaded.
                listFiles = new File[0];
            } else {
                listFiles = reportDirectory.listFiles(z_2.c);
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
                arrayList.add(InstrumentData.a_2.a(file));
            }
            ArrayList validReports = new ArrayList();
            for (Object report : arrayList) {
                // Only reports whose b() returns true go on to the list that is sent.
                if (((InstrumentData) report).b()) {
                    validReports.add(report);
                }
            }
            List mutableList = CollectionsKt.sortedWith(validReports, g0_2.g);
            JSONArray jSONArray = new JSONArray();
            // The bound is the smaller of the list size and 5, which caps the payload.
            IntIterator it = RangesKt.until(0, Math.min(mutableList.size(), 5)).iterator();
            while (((pi.e_2) it).f) {
                jSONArray.put(mutableList.get(it.a()));
            }
            // The callback receives the whole mutableList, not just the entries put in jSONArray,
            // so its success handling covers every valid report.
            eg.c_2.e("anr_reports", jSONArray, new InstrumentSendCallback(mutableList, 0));
        } catch (Throwable th) {
            hg.a_2.a(th, AnrReporter.class);
        }
    }
}

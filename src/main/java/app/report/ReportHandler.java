/*
 * Runs the periodic report upload on its looper. On message 9999 it locks ReportManager, samples
 * whether to upload, sends every cached BackendReportData as one JSON list with ReportManager's
 * key, and reschedules itself. ReportCallback clears the cache after a successful upload, while a
 * sampled-out round clears it at once.
 */
package app.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.device.JsonUtils;
import app.network2.ServiceFactory;
import app.network2.TickDataApi;
import app.params.ReportParams;
import kotlin.collections.CollectionsKt;

import com.dradalio.app.sns.feature.nettier.model.BackendReportData;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.random.Random;

import kotlin.text.StringsKt;

public final class ReportHandler extends Handler {
    public ReportHandler(Looper looper) {
        super(looper);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        ReportManager reportManager;
        super.handleMessage(msg);
        // Other message codes are only passed to the base Handler.
        if (msg.what == 9999) {
            reportManager = ReportManager.INSTANCE;
            synchronized (reportManager) {
                try {
                    if (!ReportManager.INSTANCE.getReportCache().isEmpty()) {
                        ReportParams reportParams = ReportParams.INSTANCE;
                        // Only a sampled share of the cached reports is uploaded; the rest is dropped
                        if (reportParams.getNetworkConfig().readTimeout >= Random.Default.nextInt(101)) {
                            JsonUtils jsonUtils = JsonUtils.INSTANCE;
                            ConcurrentHashMap<String, BackendReportData> reportCache = ReportManager.INSTANCE.getReportCache();
                            // Only the values are sent; the keys of the cache map are dropped.
                            ArrayList arrayList = new ArrayList(reportCache.size());
                            for (Map.Entry<String, BackendReportData> entry : reportCache.entrySet()) {
                                arrayList.add(entry.getValue());
                            }
                            String json = jsonUtils.toJson(CollectionsKt.toList(arrayList));
                            if (!StringsKt.isBlank(json)) {
                                // With a blank key nothing is sent, and the cache is kept for the
                                // next round.
                                if (!(StringsKt.isBlank(reportManager.getKey()))) {
                                    ServiceFactory.getService(TickDataApi.class, false).fetchTickData(reportManager.getKey(), json, "1").enqueue(new ReportCallback());
                                }
                            }
                        } else {
                            ReportManager.INSTANCE.getReportCache().clear();
                        }
                    }
                } catch (Exception unused) {
                } catch (Throwable th) {
                    // A Throwable that is not an Exception still schedules the next round before
                    // it is rethrown, while an Exception is swallowed and falls through to the
                    // schedule below; connectTimeout 60 gives a 60000 ms delay.
                    reportManager.scheduleReport(ReportParams.INSTANCE.getNetworkConfig().connectTimeout * 1000L);
                    throw th;
                }
                // The next report is always scheduled, whatever happened above
                reportManager.scheduleReport(ReportParams.INSTANCE.getNetworkConfig().connectTimeout * 1000L);
            }
        }
    }
}

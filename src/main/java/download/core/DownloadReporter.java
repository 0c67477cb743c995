/*
 * Builds download_data analytics events and flushes one for each successful download.
 */
package download.core;

import app.joint.LogEvent;
import app.stats.JointGlobal;

public final class DownloadReporter {
    public static final DownloadReporter INSTANCE = new DownloadReporter();

    public final LogEvent buildDataEvent(String str, String str2, String str3, String str4, String str5, String str6) {
        return JointGlobal.logger("download_data").put("action_type", str).put("item_id", str2).put("item_src", str3).put("referer", str5).put("item_type", str6).put("from", str4);
    }

    public final void reportSuccess(String str, String str2, long videoSize, long totalNum, long saveNum, int unsaveNum, String str3, String str4, String str5, String str6) {
        // The arguments shift by one when passed on: str becomes item_id, str3 becomes from, str4
        // referer, str5 item_type and str6 mime_type. Negative total or saved counts are sent as
        // -1.
        buildDataEvent("success", str, str2, str3, str4, str5).put("vid_size", String.valueOf(videoSize)).put("total_num", totalNum >= 0 ? String.valueOf(totalNum) : "-1").put("save_num", saveNum >= 0 ? String.valueOf(saveNum) : "-1").put("unsave_num", String.valueOf(unsaveNum)).put("mime_type", str6).flush();
    }
}

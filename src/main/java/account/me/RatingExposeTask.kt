/*
 * Decides on each call whether to expose the rating prompt. If it does, it records the rating
 * time, marks the prompt shown and reports an expose event.
 */
package account.me

import app.storage2.AppSettings
import app.storage2.ServerClock
import app.upload2.EventReporter

object RatingExposeTask : () -> Unit {

    override fun invoke(){
        val time = System.currentTimeMillis() / 1000
        // Server time in seconds is local time plus the server clock offset.
        val srvTime = ServerClock.instance.offset() + time
        val appSettings = AppSettings.instance
        val delta = srvTime - appSettings.preferences().getLong("last_rating_time", 0L)
        // 60 * 120 is 7200 seconds. For example, a last time of 1000 and a server time of 8300
        // give a delta of 7300, which passes if fewer than two ratings were stored.
        if (delta > 60 * 120 && appSettings.preferences().getInt("rating_times", 0) < 2) {
            appSettings.recordRatingTime()
            appSettings.setRatingShown(true)
            EventReporter.instance.reportPairs("personcenter_rate_expose", arrayOf("referer" to "3"), false)
        }
    }

}

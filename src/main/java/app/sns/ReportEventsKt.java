/*
 * Builds string parameter maps for reporting events and passes each to CacheWriter.writeCacheEntry
 * with the global config, the tag "ReportHelper", a log line and the event name. reportInstall
 * sends channel and who values from ActivationDataReader plus an install count. The three failure
 * reporters share one parameter shape that puts the did stored in EntertainSnsActivation beside
 * the one ActivationDataReader holds in memory.
 */
package app.sns;

import kotlin.collections.MapsKt;

import app.activation.CacheWriter;
import app.activation2.ActivationDataReader;
import app.device.KeyValueStore;
import app.install.GlobalConfig;

import java.util.HashMap;

import kotlin.Pair;

public final class ReportEventsKt {
    public static final void reportInstall(String act, String from, int installCount) {
        ActivationDataReader dataReader = ActivationDataReader.getInstance();
        // The who values and the count go through String.valueOf so each of them is put in as a
        // string; for example installCount 3 becomes "3".
        HashMap map = MapsKt.hashMapOf(new Pair<>("act", act), new Pair<>("from", from), new Pair<>("channel", dataReader.getChannel()), new Pair<>("who", String.valueOf(dataReader.getWho())), new Pair<>("install_channel", dataReader.getInstallChannel()), new Pair<>("install_who", String.valueOf(dataReader.getInstallWho())), new Pair<>("install_count", String.valueOf(installCount)));
        // The log message embeds the map's toString, so its key order follows HashMap iteration,
        // not the order of the pairs above.
        CacheWriter.writeCacheEntry(GlobalConfig.INSTANCE.getGlobalConfig(), "ReportHelper", "action: invoke_install, params: " + map, "invoke_install", map);
    }

    public static final void reportGetDidFailure(String from) {
        // If no did is stored, String.valueOf turns the null into the text "null", so the report
        // shows the store was empty; the memory value is passed as returned.
        HashMap map = MapsKt.hashMapOf(new Pair<>("from", from), new Pair<>("mmkv", String.valueOf(EntertainSnsActivation.INSTANCE.getStringOrNull("entertain_sns_did", null))), new Pair<>("memory", ActivationDataReader.getInstance().getDidFromMemory()));
        CacheWriter.writeCacheEntry(GlobalConfig.INSTANCE.getGlobalConfig(), "ReportHelper", "action: invoke_get_did_failure, params: " + map, "invoke_get_did_failure", map);
    }

    public static final void reportInstallFailure(String from) {
        // Same parameters as the did failure report; only the event name and log text differ.
        HashMap map = MapsKt.hashMapOf(new Pair<>("from", from), new Pair<>("mmkv", String.valueOf(EntertainSnsActivation.INSTANCE.getStringOrNull("entertain_sns_did", null))), new Pair<>("memory", ActivationDataReader.getInstance().getDidFromMemory()));
        CacheWriter.writeCacheEntry(GlobalConfig.INSTANCE.getGlobalConfig(), "ReportHelper", "action: invoke_install_failure, params: " + map, "invoke_install_failure", map);
    }

    public static final void reportSignInFailure(String from) {
        // Differs from the two reports above only in the event name invoke_sign_in_failure.
        HashMap map = MapsKt.hashMapOf(new Pair<>("from", from), new Pair<>("mmkv", String.valueOf(EntertainSnsActivation.INSTANCE.getStringOrNull("entertain_sns_did", null))), new Pair<>("memory", ActivationDataReader.getInstance().getDidFromMemory()));
        CacheWriter.writeCacheEntry(GlobalConfig.INSTANCE.getGlobalConfig(), "ReportHelper", "action: invoke_sign_in_failure, params: " + map, "invoke_sign_in_failure", map);
    }
}

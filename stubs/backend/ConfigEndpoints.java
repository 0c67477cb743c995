package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the backend's remote config (NetService.RemoteConfig + api/appconfig/config/get):
 * the sections it holds (empty until set with setValue), each answered only when its utime is
 * newer than the one the app sent in section_utimes ("item_utime,...").
 *
 * The app's update check reads the "update" section: publishVersion keeps the latest release and
 * answers it there, offered to every version code below it.
 */
public final class ConfigEndpoints {
    static final String SECTIONS = "config_sections";

    private ConfigEndpoints() {
    }

    static void register() {
        BackendServer.route("api/appconfig/config/get", ConfigEndpoints::getConfig);
    }

    /** Sets one value of a section and stamps the section with a new utime. */
    public static void setValue(String section, String key, Object value) {
        Map<String, Object> stored = BackendServer.store().table(SECTIONS).computeIfAbsent(section, k -> new LinkedHashMap<>());
        synchronized (stored) {
            stored.put(key, value);
            long previous = stored.get("utime") instanceof Number ? ((Number) stored.get("utime")).longValue() : 0L;
            stored.put("utime", Math.max(previous + 1, System.currentTimeMillis() / 1000));
        }
    }

    /** Keeps the latest release (version code and name, title, notes, forced or not). */
    public static void publishVersion(long versionCode, String versionName, String title, String description, boolean force) {
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("version_code", versionCode);
        release.put("version_name", versionName);
        release.put("title", title);
        release.put("description", description);
        release.put("force_update", force);
        setValue("update", "config", release);
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("enable", 1);
        offer.put("target_version", Map.of("max_verc", versionCode - 1));
        setValue("update", "switch", offer);
    }

    private static Object getConfig(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Long> known = new HashMap<>();
        for (String entry : request.field("section_utimes").split(",")) {
            int cut = entry.lastIndexOf('_');
            if (cut > 0) {
                try {
                    known.put(entry.substring(0, cut), Long.parseLong(entry.substring(cut + 1)));
                } catch (NumberFormatException ignored) {
                    // an entry the app did not write in its own form is treated as unknown
                }
            }
        }
        Map<String, Object> changed = new LinkedHashMap<>();
        store.table(SECTIONS).forEach((section, values) -> {
            synchronized (values) {
                long utime = values.get("utime") instanceof Number ? ((Number) values.get("utime")).longValue() : 0L;
                if (utime > known.getOrDefault(section, -1L)) {
                    changed.put(section, new LinkedHashMap<>(values));
                }
            }
        });
        return changed;
    }
}

package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend calls the app makes while it starts: the offline resource lists
 * (api/appconfig/resource_conf/get_resources and get_resource_dict, NetService.OfflineConfig) and
 * the statistics log upload (api/log/addlogs, NetService.Statistics).
 *
 * The resource lists answer, against the projects the server holds (empty until set with
 * putProject), the projects that are newer than the app's copy and the ids the app holds that the
 * server no longer has. The app sends its copies as "id`utime[`md5],...". Each uploaded log
 * batch is kept as it was sent, with its events read out of it (events()).
 */
public final class StartEndpoints {
    static final String RESOURCE_PROJECTS = "offline_resource_projects";
    static final String SSR_PROJECTS = "offline_ssr_projects";
    static final String LOG_BATCHES = "log_batches";

    private StartEndpoints() {
    }

    static void register() {
        BackendServer.route("api/appconfig/resource_conf/get_resources",
                (request, store) -> diff(store.table(RESOURCE_PROJECTS), request.field("resource_utimes")));
        BackendServer.route("api/appconfig/resource_conf/get_resource_dict",
                (request, store) -> diff(store.table(SSR_PROJECTS), request.field("ssr_utimes")));
        BackendServer.route("api/log/addlogs", StartEndpoints::addLogs);
    }

    /** Holds one project (its JSON fields: id, utime, full_url, ...) in the given table. */
    public static void putProject(boolean ssr, Map<String, Object> project) {
        BackendServer.store().table(ssr ? SSR_PROJECTS : RESOURCE_PROJECTS).put(String.valueOf(project.get("id")), project);
    }

    private static Object diff(Map<String, Map<String, Object>> held, String appCopies) {
        Map<String, Long> known = new HashMap<>();
        for (String entry : appCopies.split(",")) {
            String[] parts = entry.split("`");
            if (parts.length >= 2 && !parts[0].isEmpty()) {
                try {
                    known.put(parts[0], Long.parseLong(parts[1]));
                } catch (NumberFormatException e) {
                    known.put(parts[0], -1L);
                }
            }
        }
        List<Object> projects = new ArrayList<>();
        held.forEach((id, project) -> {
            long utime = project.get("utime") instanceof Number ? ((Number) project.get("utime")).longValue() : 0L;
            if (utime > known.getOrDefault(id, -1L)) {
                projects.add(project);
            }
        });
        List<String> deletes = new ArrayList<>();
        for (String id : known.keySet()) {
            if (!held.containsKey(id)) {
                deletes.add(id);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deletes", deletes);
        data.put("projects", projects);
        return data;
    }

    private static Object addLogs(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Map<String, Object>> batches = store.table(LOG_BATCHES);
        Map<String, Object> batch = new LinkedHashMap<>();
        String body = new String(request.body, java.nio.charset.StandardCharsets.UTF_8);
        batch.put("body", body);
        batch.put("events", events(body));
        batch.put("time", System.currentTimeMillis());
        synchronized (batches) {
            batches.put(String.valueOf(batches.size() + 1), batch);
        }
        return new LinkedHashMap<String, Object>();
    }

    /**
     * The events of one uploaded batch. The app sends its log as a JSON string in the request
     * cipher; the log holds its entries joined by "|#|", each entry "key=value`key=value...".
     */
    static List<Map<String, String>> events(String body) {
        List<Map<String, String>> events = new ArrayList<>();
        String sent;
        try {
            sent = new com.google.gson.Gson().fromJson(body, String.class);
        } catch (RuntimeException e) {
            sent = body;
        }
        String log = sent == null ? null : BackendServer.decrypt(sent);
        if (log == null) {
            return events;
        }
        for (String entry : log.split("\\|#\\|")) {
            Map<String, String> event = new LinkedHashMap<>();
            for (String pair : entry.split("`")) {
                int cut = pair.indexOf('=');
                if (cut > 0) {
                    event.put(pair.substring(0, cut), pair.substring(cut + 1));
                }
            }
            if (!event.isEmpty()) {
                events.add(event);
            }
        }
        return events;
    }

    /** The events of every batch kept, in the order they arrived. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> uploadedEvents() {
        Map<String, Map<String, Object>> batches = BackendServer.store().table(LOG_BATCHES);
        List<Map<String, String>> all = new ArrayList<>();
        synchronized (batches) {
            for (int i = 1; i <= batches.size(); i++) {
                Map<String, Object> batch = batches.get(String.valueOf(i));
                if (batch != null) {
                    all.addAll((List<Map<String, String>>) batch.get("events"));
                }
            }
        }
        return all;
    }
}

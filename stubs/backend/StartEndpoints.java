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
 * batch is kept as it was sent.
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
        batch.put("body", new String(request.body, java.nio.charset.StandardCharsets.UTF_8));
        batch.put("time", System.currentTimeMillis());
        synchronized (batches) {
            batches.put(String.valueOf(batches.size() + 1), batch);
        }
        return new LinkedHashMap<String, Object>();
    }
}

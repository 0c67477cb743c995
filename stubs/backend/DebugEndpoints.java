package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the debug server (DebugRepo's app_debug/), which decides whether a build may open
 * the debug tools. Like a licence server it is not rebuilt: it always refuses ({status 1,
 * debug 0}), counting the requests per project.
 */
final class DebugEndpoints {
    private DebugEndpoints() {
    }

    static void register() {
        BackendServer.route("app_debug/", DebugEndpoints::debugStatus);
    }

    private static Object debugStatus(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> project = store.table("debug_requests")
                .computeIfAbsent(request.field("project"), k -> new LinkedHashMap<>());
        synchronized (project) {
            project.put("requests", ((Number) project.getOrDefault("requests", 0)).intValue() + 1);
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("status", 1);
        status.put("debug", 0);
        return BackendServer.Reply.bare(status);
    }
}

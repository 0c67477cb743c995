package backend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's part behind the web pages: plain pages at the web screens'
 * addresses (h5/...), and the daily check-in. Once the server runs a check-in (openCheckIn), the
 * task list (task/info, answered by the endpoint routed before) gains the "checkin" task: status
 * "0" until the user checked in today, "1" after, its page's link in ext_data. The page checks in
 * through task/oper (task_name checkin, action take_reward): once a day, the reward added to the
 * user's coins. All else goes on to the endpoints routed before, so this registers after MeEndpoints.
 */
public final class WebEndpoints {
    private static final String CHECK_IN = "checkin";
    private static final String[] PAGES = {"help", "withdraw", CHECK_IN};

    private WebEndpoints() {
    }

    static void register() {
        for (String page : PAGES) {
            BackendServer.route("h5/" + page, (request, store) -> BackendServer.Reply.bytes("text/html; charset=utf-8",
                    ("<!DOCTYPE html><html><head><title>" + page + "</title></head><body></body></html>").getBytes(StandardCharsets.UTF_8)));
        }
        BackendServer.Endpoint info = BackendServer.endpoint("api/app-api/task/info");
        BackendServer.route("api/app-api/task/info", (request, store) -> taskInfo(info, request, store));
        BackendServer.Endpoint oper = BackendServer.endpoint("api/app-api/task/oper");
        BackendServer.route("api/app-api/task/oper", (request, store) -> CHECK_IN.equals(request.field("task_name"))
                ? checkIn(request, store) : oper.handle(request, store));
    }

    /** The server starts its daily check-in, each day's check-in giving reward coins. */
    public static void openCheckIn(int reward) {
        BackendServer.store().table(CHECK_IN).put("offer", new LinkedHashMap<>(Map.of("chg", String.valueOf(reward))));
    }

    @SuppressWarnings("unchecked")
    private static Object taskInfo(BackendServer.Endpoint before, BackendServer.Request request, BackendServer.Store store) throws Exception {
        Object answer = before.handle(request, store);
        Map<String, Object> offer = store.table(CHECK_IN).get("offer");
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (offer == null || user == null || !(answer instanceof Map)) {
            return answer;
        }
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("valid", true);
        ext.put("link", BackendServer.baseUrl() + "h5/" + CHECK_IN);
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("task_name", CHECK_IN);
        task.put("task_type", "daily");
        task.put("chg", offer.get("chg"));
        task.put("status", checkedInToday(user) ? "1" : "0");
        task.put("ext_data", ext);
        ((List<Object>) ((Map<String, Object>) answer).get("tasklist")).add(task);
        return answer;
    }

    private static Object checkIn(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        Map<String, Object> offer = store.table(CHECK_IN).get("offer");
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        if (offer == null || !request.field("action").equals("take_reward")) {
            return BackendServer.Reply.fail(0, "no check-in");
        }
        synchronized (user) {
            if (checkedInToday(user)) {
                return BackendServer.Reply.fail(0, "checked in today");
            }
            user.put("checked_in_on", LocalDate.now().toString());
            long coin = Long.parseLong(String.valueOf(user.getOrDefault("coin", "0")));
            user.put("coin", String.valueOf(coin + Long.parseLong((String) offer.get("chg"))));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("coin", user.get("coin"));
            return answer;
        }
    }

    private static boolean checkedInToday(Map<String, Object> user) {
        synchronized (user) {
            return LocalDate.now().toString().equals(user.get("checked_in_on"));
        }
    }
}

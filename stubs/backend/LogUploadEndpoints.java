package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the backend's log upload (NetService.UploadLog, sapi/media/mw/): upload_tmp answers
 * the place to PUT a file under the name the app gives, and a PUT there is kept under that name
 * (the log archive that the app then names in its feedback).
 */
public final class LogUploadEndpoints {
    static final String LOG_FILES = "log_files";
    private static final String PREFIX = "sapi/media/mw/";

    private LogUploadEndpoints() {
    }

    static void register() {
        BackendServer.route(PREFIX + "upload_tmp", LogUploadEndpoints::uploadTmp);
        BackendServer.route(PREFIX + "log_put", LogUploadEndpoints::put);
    }

    /** The bytes kept under name (the path the app asked to upload to), or null. */
    public static byte[] logFile(String name) {
        Map<String, Object> file = BackendServer.store().table(LOG_FILES).get(name);
        return file == null ? null : (byte[]) file.get("bytes");
    }

    private static Object uploadTmp(BackendServer.Request request, BackendServer.Store store) {
        String name = request.field("filename");
        if (name.isEmpty()) {
            return BackendServer.Reply.fail(0, "no filename");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("filename", name);
        answer.put("url_put", BackendServer.baseUrl() + PREFIX + "log_put?name=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
        return answer;
    }

    private static Object put(BackendServer.Request request, BackendServer.Store store) {
        String name = request.field("name");
        if (name.isEmpty() || !"PUT".equals(request.method)) {
            return BackendServer.Reply.http(404, 0, "no upload place");
        }
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("bytes", request.body);
        file.put("time", System.currentTimeMillis());
        store.table(LOG_FILES).put(name, file);
        return new LinkedHashMap<>();
    }
}

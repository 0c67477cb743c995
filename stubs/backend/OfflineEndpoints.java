package backend;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's offline web packages: the packages (zips of a web page's files) it
 * holds for each project, a new version published with publish(). The package list
 * (get_resources, answered first by StartEndpoints: the projects newer than the app's copies)
 * gets, for a project whose copy the app names by its MD5 and the server still holds, a bsdiff
 * patch from that copy to the newest, made here with jbsdiff (BSDIFF40, the format the app's
 * patch library applies). Packages and patches are served by their MD5 at FILE_PATH.
 */
public final class OfflineEndpoints {
    static final String FILES = "offline_files";
    static final String RESOURCES_PATH = "api/appconfig/resource_conf/get_resources";
    static final String FILE_PATH = "api/appconfig/resource_conf/file";

    private OfflineEndpoints() {
    }

    static void register() {
        BackendServer.Endpoint newer = BackendServer.endpoint(RESOURCES_PATH);
        BackendServer.route(RESOURCES_PATH, (request, store) ->
                withPatches(newer.handle(request, store), request.field("resource_utimes"), store));
        BackendServer.route(FILE_PATH, (request, store) -> {
            Map<String, Object> file = store.table(FILES).get(request.field("md5"));
            return file == null ? BackendServer.Reply.http(404, 0, "no such file")
                    : BackendServer.Reply.bytes("application/octet-stream", (byte[]) file.get("bytes"));
        });
    }

    /** Holds a new version of project id: the zip of the files of the page at web, of the given type; its MD5. */
    public static String publish(String id, String web, int type, byte[] zip) throws Exception {
        Map<String, Object> last = BackendServer.store().table(StartEndpoints.RESOURCE_PROJECTS).get(id);
        String md5 = keep(id, zip);
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("id", id);
        project.put("utime", last == null ? 1L : ((Number) last.get("utime")).longValue() + 1);
        project.put("type", type);
        project.put("full_url", BackendServer.baseUrl() + FILE_PATH + "?md5=" + md5);
        project.put("full_md5", md5);
        project.put("length", zip.length);
        project.put("extend", Map.of("web", web));
        StartEndpoints.putProject(false, project);
        return md5;
    }

    private static String keep(String id, byte[] bytes) throws Exception {
        String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("project", id);
        file.put("bytes", bytes);
        BackendServer.store().table(FILES).put(md5, file);
        return md5;
    }

    /** The app sends its copies as "id`utime`md5,..."; a held older copy gets diff_url and diff_md5. */
    @SuppressWarnings("unchecked")
    private static Object withPatches(Object answer, String appCopies, BackendServer.Store store) throws Exception {
        Map<String, String> copies = new HashMap<>();
        for (String entry : appCopies.split(",")) {
            String[] parts = entry.split("`");
            if (parts.length >= 3) {
                copies.put(parts[0], parts[2]);
            }
        }
        Map<String, Object> data = (Map<String, Object>) answer;
        List<Object> projects = new ArrayList<>();
        for (Object listed : (List<Object>) data.get("projects")) {
            Map<String, Object> project = (Map<String, Object>) listed;
            String id = String.valueOf(project.get("id"));
            Map<String, Object> old = store.table(FILES).get(copies.getOrDefault(id, ""));
            Map<String, Object> now = store.table(FILES).get(String.valueOf(project.get("full_md5")));
            if (old != null && now != null && old != now && id.equals(old.get("project"))) {
                ByteArrayOutputStream patch = new ByteArrayOutputStream();
                Diff.diff((byte[]) old.get("bytes"), (byte[]) now.get("bytes"), patch);
                String md5 = keep(id, patch.toByteArray());
                project = new LinkedHashMap<>(project);
                project.put("diff_url", BackendServer.baseUrl() + FILE_PATH + "?md5=" + md5);
                project.put("diff_md5", md5);
            }
            projects.add(project);
        }
        data.put("projects", projects);
        return data;
    }
}

package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the backend's uploader (NetService.Uploader, api/app-api/uploader/...) and the file
 * host behind it. upload_by_meta takes the signed-in user's file descriptions (attachment_name,
 * file_size, file_md5) and answers, for each, whether the server already holds bytes of that md5
 * (done 1 and their show_url) or where to PUT them (put_url); a PUT is kept only when its bytes
 * have the size and md5 that were described; the kept bytes are served at show_url. A finished
 * upload named "avatar" becomes the user's avatar.
 */
public final class UploadEndpoints {
    static final String FILES = "uploaded_files";
    private static final String PREFIX = "api/app-api/uploader/";
    private static final Gson GSON = new Gson();

    private UploadEndpoints() {
    }

    static void register() {
        BackendServer.route(PREFIX + "upload_by_meta", UploadEndpoints::uploadByMeta);
        BackendServer.route(PREFIX + "put", UploadEndpoints::put);
        BackendServer.route(PREFIX + "file", UploadEndpoints::file);
    }

    /** The bytes kept for the file served at showUrl, or null. */
    public static byte[] stored(String showUrl) {
        for (Map<String, Object> file : BackendServer.store().table(FILES).values()) {
            if (showUrl.equals(file.get("show_url"))) {
                return (byte[]) file.get("bytes");
            }
        }
        return null;
    }

    private static Object uploadByMeta(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        // The feedback screen's uploader URL-encodes the JSON once more before the form does.
        String fileInfos = request.field("file_infos");
        if (fileInfos.startsWith("%")) {
            fileInfos = java.net.URLDecoder.decode(fileInfos, java.nio.charset.StandardCharsets.UTF_8);
        }
        List<Map<String, Object>> infos = GSON.fromJson(fileInfos,
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (infos == null || infos.isEmpty()) {
            return BackendServer.Reply.fail(0, "no file_infos");
        }
        String base = BackendServer.baseUrl();
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> info : infos) {
            String md5 = String.valueOf(info.get("file_md5"));
            long size = info.get("file_size") instanceof Number ? ((Number) info.get("file_size")).longValue() : -1L;
            if (md5.isEmpty() || size <= 0) {
                return BackendServer.Reply.fail(0, "bad file_infos");
            }
            Map<String, Object> file = store.table(FILES).computeIfAbsent(md5 + ":" + size, k -> {
                String id = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> slot = new LinkedHashMap<>();
                slot.put("item_id", id);
                slot.put("md5", md5);
                slot.put("size", size);
                slot.put("put_url", base + PREFIX + "put?id=" + id);
                slot.put("show_url", base + PREFIX + "file?id=" + id);
                return slot;
            });
            boolean done = file.containsKey("bytes");
            if (done && "avatar".equals(info.get("attachment_name"))) {
                synchronized (user) {
                    user.put("avatar", file.get("show_url"));
                }
            }
            Map<String, Object> uploadInfo = new LinkedHashMap<>();
            uploadInfo.put("done", done ? 1 : 0);
            uploadInfo.put("item_id", file.get("item_id"));
            uploadInfo.put("put_url", done ? "" : file.get("put_url"));
            uploadInfo.put("show_url", file.get("show_url"));
            answer.add(uploadInfo);
        }
        return answer;
    }

    private static Object put(BackendServer.Request request, BackendServer.Store store) throws NoSuchAlgorithmException {
        Map<String, Object> file = byId(request.field("id"), store);
        if (file == null || !"PUT".equals(request.method)) {
            return BackendServer.Reply.http(404, 0, "no upload slot");
        }
        if (request.body.length != (Long) file.get("size") || !md5(request.body).equals(file.get("md5"))) {
            return BackendServer.Reply.http(400, 0, "bytes differ from the described file");
        }
        file.put("bytes", request.body);
        return new LinkedHashMap<>();
    }

    private static Object file(BackendServer.Request request, BackendServer.Store store) throws IOException {
        Map<String, Object> file = byId(request.field("id"), store);
        if (file == null || !file.containsKey("bytes")) {
            return BackendServer.Reply.http(404, 0, "no such file");
        }
        byte[] bytes = (byte[]) file.get("bytes");
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        return BackendServer.Reply.bytes(type == null ? "application/octet-stream" : type, bytes);
    }

    private static Map<String, Object> byId(String id, BackendServer.Store store) {
        for (Map<String, Object> file : store.table(FILES).values()) {
            if (file.get("item_id").equals(id)) {
                return file;
            }
        }
        return null;
    }

    private static String md5(byte[] bytes) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

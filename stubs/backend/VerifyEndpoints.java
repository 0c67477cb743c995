package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's account verification: the verification photo reaches the server
 * through the uploader (upload_by_meta) under the attachment name "verify". Once the server holds
 * its bytes (done 1), the photo is the signed-in user's verification: the user record keeps it as
 * verify_photo and its verify_status becomes under_review, which info_profile then answers. A
 * reviewer's pass or deny is a later write of verify_status. Everything else goes on to the
 * uploader routed before.
 */
public final class VerifyEndpoints {
    private static final String UPLOAD = "api/app-api/uploader/upload_by_meta";
    private static final Gson GSON = new Gson();

    private VerifyEndpoints() {
    }

    static void register() {
        BackendServer.Endpoint uploader = BackendServer.endpoint(UPLOAD);
        BackendServer.route(UPLOAD, (request, store) -> {
            Object answer = uploader.handle(request, store);
            Map<String, Object> user = UserEndpoints.signedIn(request);
            if (user == null || !(answer instanceof List)) {
                return answer;
            }
            String fileInfos = request.field("file_infos");
            if (fileInfos.startsWith("%")) {
                fileInfos = java.net.URLDecoder.decode(fileInfos, java.nio.charset.StandardCharsets.UTF_8);
            }
            List<Map<String, Object>> infos = GSON.fromJson(fileInfos,
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            List<?> files = (List<?>) answer;
            for (int i = 0; i < infos.size() && i < files.size(); i++) {
                Map<?, ?> file = (Map<?, ?>) files.get(i);
                if ("verify".equals(infos.get(i).get("attachment_name")) && Integer.valueOf(1).equals(file.get("done"))) {
                    synchronized (user) {
                        user.put("verify_photo", file.get("show_url"));
                        user.put("verify_status", "under_review");
                    }
                }
            }
            return answer;
        });
    }
}

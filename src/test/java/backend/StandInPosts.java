package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import com.dradalio.app.model.UserInfo;

/**
 * Test helper: publishes a post for a user of the backend stand-in as the app does (the picture
 * described to the uploader, PUT to its address, then publish), through the stand-in's own
 * endpoints.
 */
public final class StandInPosts {
    private StandInPosts() {
    }

    /** Publishes a picture post (a PNG of 8x8 pixels) by user with text and price (coins); returns its post_id. */
    public static String publish(UserInfo user, String text, int price) throws Exception {
        // One pixel's colour comes from the hash of uid plus text, so the bytes, and the MD5 the
        // uploader is told, vary with user and text; masking with 0xFFFFFF keeps the low 24 bits,
        // a valid RGB value even when hashCode is negative.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, (user.getUid() + text).hashCode() & 0xFFFFFF);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        // The 8x8 size matches the resource_w and resource_h that the byte overload always sends.
        return publish(user, text, price, "img", png.toByteArray());
    }

    /** Publishes a post of type ("img" or "video") with the media's bytes; returns its post_id. */
    public static String publish(UserInfo user, String text, int price, String type, byte[] picture) throws Exception {
        // Lower-case hex digest, two digits per byte because %02x keeps leading zeros (byte 0x0a
        // gives "0a"), 32 characters in all.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(picture)) {
            md5.append(String.format("%02x", b));
        }
        // A one-entry JSON array; the attachment name is post_img for every type, "video"
        // included.
        String infos = "[{\"attachment_name\":\"post_img\",\"file_size\":" + picture.length + ",\"file_md5\":\"" + md5 + "\"}]";
        // Only the first slot is read, matching the single entry sent.
        JsonObject slot = call(user, "api/app-api/uploader/upload_by_meta", "file_infos=" + enc(infos))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        HttpURLConnection put = (HttpURLConnection) new URL(slot.get("put_url").getAsString()).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(picture);
        }
        // Opening the input stream completes the PUT and waits for its answer; an error status
        // makes HttpURLConnection throw here, so publish is never called after a failed upload.
        put.getInputStream().close();
        // The text is Base64 of its UTF-8 bytes and then URL-encoded, since Base64 can contain
        // '+', '/' and '='.
        call(user, "api/app-api/post/publish", "text_b64=" + enc(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)))
                + "&resource_url=" + enc(slot.get("show_url").getAsString()) + "&resource_type=" + type + "&price=" + price
                + "&resource_w=8&resource_h=8");
        // The post id is not read from publish's reply: the user's row with the largest created
        // wins, the first one seen on a tie, and null is returned if the user has no post.
        String newest = null;
        long created = Long.MIN_VALUE;
        for (Map<String, Object> post : BackendServer.store().table(PostEndpoints.POSTS).values()) {
            if (user.getUid().equals(post.get("uid")) && (Long) post.get("created") > created) {
                created = (Long) post.get("created");
                newest = (String) post.get("post_id");
            }
        }
        return newest;
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Unlike the other helpers' post, this prepends uid and token and returns the whole reply, not
     * just its data.
     */
    private static JsonObject call(UserInfo user, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("uid=" + user.getUid() + "&token=" + enc(user.getToken()) + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (reply.get("status").getAsInt() != 1) {
                throw new IllegalStateException(path + ": " + reply);
            }
            return reply;
        }
    }
}

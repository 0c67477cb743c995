package backend;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the backend's endpoints behind the me tab, the profiles, levels, tasks, points,
 * settings and feedback, each answer computed from the signed-in user's record and the store:
 * <ul>
 * <li>user/info_profile (the endpoint routed before, with the user's album, whether the asker
 * follows the user and the follower count, from the follows PostEndpoints keeps, and level), user/photo_list, user/update_photo (add reserves upload
 * slots; a photo whose bytes photo_put received joins the album and photo_file serves it;
 * add_commit confirms uploaded slots; delete takes photos out), user/social (likes; each_other
 * when the liked user liked back),
 * user/level (the level the user's exp reaches; action user_uplevel claims the first unclaimed
 * level's reward once, adding its coins);</li>
 * <li>task/info (the profile tasks: "-1" not done, "0" done with its reward to take, "1" taken) and
 * task/oper take_reward (the reward of a done task, once, with the take_token info gave);</li>
 * <li>withdraw/point (the user's invite code and points) and withdraw/point_list (tag me: the
 * user's own points; friend: the users the user invited who earned points);</li>
 * <li>account/close (the account is marked deleted and its session dropped), account/record (the
 * sign-up step named, kept as the user's record_source), uploader/upload_by_meta (a finished
 * upload named show_video becomes the user's video), misc/feedback (kept
 * with its images), misc/info_buss_conf (the interests offered), misc/common_conf (no banners)
 * unless another part answers it.</li>
 * </ul>
 */
public final class MeEndpoints {
    static final String SLOTS = "album_slots";
    static final String LIKES = "likes";
    static final String FEEDBACK = "feedback";
    private static final String USER = "api/app-api/user/";
    /** The profile tasks and the coins each one gives. */
    static final String[][] TASKS = {
            {"profile_achive_photo", "20"}, {"profile_achive_interests", "10"}, {"profile_achive_verify", "50"}};

    /** The interests the server offers to pick from (misc/info_buss_conf). */
    static final String[] INTERESTS = {"Music", "Travel", "Movies", "Cooking", "Sports", "Reading", "Games", "Pets"};

    private MeEndpoints() {
    }

    static void register() {
        BackendServer.Endpoint profile = BackendServer.endpoint(USER + "info_profile");
        BackendServer.route(USER + "info_profile", (request, store) -> infoProfile(profile, request, store));
        BackendServer.route(USER + "photo_list", MeEndpoints::photoList);
        BackendServer.route(USER + "update_photo", MeEndpoints::updatePhoto);
        BackendServer.route(USER + "photo_put", MeEndpoints::photoPut);
        BackendServer.route(USER + "photo_file", MeEndpoints::photoFile);
        BackendServer.route(USER + "social", MeEndpoints::social);
        BackendServer.route(USER + "level", MeEndpoints::level);
        BackendServer.route("api/app-api/task/info", MeEndpoints::taskInfo);
        BackendServer.route("api/app-api/task/oper", MeEndpoints::takeReward);
        BackendServer.route("api/app-api/withdraw/point", MeEndpoints::point);
        BackendServer.route("api/app-api/withdraw/point_list", MeEndpoints::pointList);
        BackendServer.route("api/app-api/account/close", MeEndpoints::close);
        BackendServer.route("api/app-api/account/record", (request, store) -> {
            Map<String, Object> user = UserEndpoints.signedIn(request);
            if (user == null) {
                return unsigned();
            }
            synchronized (user) {
                user.put("record_source", request.field("source"));
            }
            return new LinkedHashMap<>();
        });
        BackendServer.route("api/app-api/misc/feedback", MeEndpoints::feedback);
        BackendServer.route("api/app-api/misc/info_buss_conf", (request, store) -> {
            Map<String, Object> interests = new LinkedHashMap<>();
            interests.put("en", Arrays.asList(INTERESTS));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("interests", interests);
            return answer;
        });
        BackendServer.Endpoint uploader = BackendServer.endpoint("api/app-api/uploader/upload_by_meta");
        BackendServer.route("api/app-api/uploader/upload_by_meta", (request, store) -> profileVideo(uploader, request));
        if (BackendServer.endpoint("api/app-api/misc/common_conf") == null) {
            BackendServer.route("api/app-api/misc/common_conf", (request, store) -> {
                Map<String, Object> pack = new LinkedHashMap<>();
                for (String section : request.field("sections").split(",")) {
                    pack.put(section.trim(), new ArrayList<>());
                }
                return pack;
            });
        }
    }

    /** A finished upload named "show_video" (the profile editor's video) becomes the user's video. */
    @SuppressWarnings("unchecked")
    private static Object profileVideo(BackendServer.Endpoint before, BackendServer.Request request) throws Exception {
        Object answer = before.handle(request, BackendServer.store());
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user != null && answer instanceof List && request.field("file_infos").contains("\"show_video\"")) {
            for (Map<String, Object> file : (List<Map<String, Object>>) answer) {
                if (Integer.valueOf(1).equals(file.get("done"))) {
                    synchronized (user) {
                        user.put("show_video", file.get("show_url"));
                    }
                }
            }
        }
        return answer;
    }

    private static BackendServer.Reply unsigned() {
        return BackendServer.Reply.http(401, 0, "not signed in");
    }

    /** The album of the user with uid: the committed photos, oldest first. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> album(Map<String, Object> user) {
        synchronized (user) {
            return (List<Map<String, Object>>) user.computeIfAbsent("album", k -> new ArrayList<>());
        }
    }

    /** Whether user follows fuid (the follows PostEndpoints keeps, from a post or a profile). */
    private static boolean follows(Map<String, Object> user, String fuid) {
        synchronized (user) {
            return user.get("post_follows") instanceof java.util.Set && ((java.util.Set<?>) user.get("post_follows")).contains(fuid);
        }
    }

    private static Object infoProfile(BackendServer.Endpoint before, BackendServer.Request request, BackendServer.Store store) throws Exception {
        Map<String, Object> asker = UserEndpoints.signedIn(request);
        if (before == null || asker == null) {
            return unsigned();
        }
        Object answer = before.handle(request, store);
        if (answer instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> profile = (Map<String, Object>) answer;
            String fuid = request.field("fuid");
            profile.put("album", new ArrayList<>(album(UserEndpoints.user(fuid))));
            profile.put("follow", follows(asker, fuid) ? 1 : 0);
            profile.put("follow_num", store.table(AccountEndpoints.USERS).values().stream().filter(u -> follows(u, fuid)).count());
            profile.put("level", levelOf(profile));
        }
        return answer;
    }

    private static Object photoList(BackendServer.Request request, BackendServer.Store store) {
        if (UserEndpoints.signedIn(request) == null) {
            return unsigned();
        }
        Map<String, Object> user = UserEndpoints.user(request.field("fuid"));
        if (user == null) {
            return BackendServer.Reply.fail(0, "no such user");
        }
        synchronized (user) {
            return pagePack(album(user), request);
        }
    }

    /** A page of all (MatchEndpoints.page) with the numbers the app's paged lists read. */
    private static Map<String, Object> pagePack(List<?> all, BackendServer.Request request) {
        int size = MatchEndpoints.size(request, 20);
        int page = (int) Math.max(1, request.longField("page"));
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("list", MatchEndpoints.page(all, request));
        pack.put("page", page);
        pack.put("size", size);
        pack.put("total_num", all.size());
        int more = page * size < all.size() ? 1 : 0;
        pack.put("has_next", more);
        pack.put("has_more", more);
        return pack;
    }

    private static Object updatePhoto(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return unsigned();
        }
        String uid = (String) user.get("uid");
        String action = request.field("action");
        if (action.equals("add")) {
            String base = BackendServer.baseUrl();
            List<Map<String, Object>> slots = new ArrayList<>();
            for (long i = 0; i < Math.max(1, request.longField("size")); i++) {
                String id = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> slot = new LinkedHashMap<>();
                slot.put("uid", uid);
                slot.put("item_id", id);
                slot.put("put_url", base + USER + "photo_put?id=" + id);
                slot.put("show_url", base + USER + "photo_file?id=" + id);
                slot.put("done", 0);
                store.table(SLOTS).put(id, slot);
                Map<String, Object> answer = new LinkedHashMap<>(slot);
                answer.remove("uid");
                slots.add(answer);
            }
            return slots;
        }
        List<String> ids = Arrays.asList(request.field("item_ids").split(","));
        List<Map<String, Object>> photos = album(user);
        synchronized (user) {
            if (action.equals("add_commit")) {
                for (String id : ids) {
                    Map<String, Object> slot = store.table(SLOTS).get(id.trim());
                    if (slot == null || !uid.equals(slot.get("uid")) || !slot.containsKey("bytes")) {
                        return BackendServer.Reply.fail(0, "photo not uploaded: " + id);
                    }
                }
                for (String id : ids) {
                    addToAlbum(photos, store.table(SLOTS).get(id.trim()));
                }
            } else if (action.equals("delete")) {
                photos.removeIf(p -> ids.contains(p.get("photo_id")));
            } else {
                return BackendServer.Reply.fail(0, "unknown action " + action);
            }
        }
        return new LinkedHashMap<>();
    }

    private static void addToAlbum(List<Map<String, Object>> photos, Map<String, Object> slot) {
        if (photos.stream().noneMatch(p -> slot.get("item_id").equals(p.get("photo_id")))) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photo_id", slot.get("item_id"));
            photo.put("show_url", slot.get("show_url"));
            photo.put("show_url_big", slot.get("show_url"));
            photo.put("ctime", System.currentTimeMillis() / 1000);
            photos.add(photo);
        }
    }

    private static Object photoPut(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> slot = store.table(SLOTS).get(request.field("id"));
        if (slot == null || !"PUT".equals(request.method) || request.body.length == 0) {
            return BackendServer.Reply.http(400, 0, "no upload slot or no bytes");
        }
        slot.put("bytes", request.body);
        slot.put("done", 1);
        Map<String, Object> user = UserEndpoints.user((String) slot.get("uid"));
        synchronized (user) {
            addToAlbum(album(user), slot);
        }
        return new LinkedHashMap<>();
    }

    private static Object photoFile(BackendServer.Request request, BackendServer.Store store) throws IOException {
        Map<String, Object> slot = store.table(SLOTS).get(request.field("id"));
        if (slot == null || !slot.containsKey("bytes")) {
            return BackendServer.Reply.http(404, 0, "no such photo");
        }
        byte[] bytes = (byte[]) slot.get("bytes");
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        return BackendServer.Reply.bytes(type == null ? "application/octet-stream" : type, bytes);
    }

    /** The bytes of the photo served at showUrl, or null. */
    public static byte[] photo(String showUrl) {
        for (Map<String, Object> slot : BackendServer.store().table(SLOTS).values()) {
            if (showUrl.equals(slot.get("show_url"))) {
                return (byte[]) slot.get("bytes");
            }
        }
        return null;
    }

    private static Object social(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        String fuid = request.field("fuid");
        if (user == null) {
            return unsigned();
        }
        if (UserEndpoints.user(fuid) == null) {
            return BackendServer.Reply.fail(0, "no such user");
        }
        String uid = (String) user.get("uid");
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("action", request.field("action"));
        like.put("scene", request.field("scene"));
        store.table(LIKES).put(uid + ">" + fuid, like);
        Map<String, Object> back = store.table(LIKES).get(fuid + ">" + uid);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("status", 1);
        model.put("each_other", back != null && "like".equals(back.get("action")) && "like".equals(request.field("action")) ? 1 : 0);
        model.put("coin", Integer.parseInt(String.valueOf(user.getOrDefault("coin", "0"))));
        model.put("msg", "");
        return model;
    }

    /** The exp a level needs: 100 for level 1, 300 for level 2, 600 for level 3... */
    static int expFor(int level) {
        return 50 * level * (level + 1);
    }

    /** The level the user's exp reaches. */
    private static int levelOf(Map<String, Object> user) {
        int exp = Integer.parseInt(String.valueOf(user.getOrDefault("exp", 0)));
        int level = 0;
        while (exp >= expFor(level + 1)) {
            level++;
        }
        return level;
    }

    private static Map<String, Object> levelDesc(int level) {
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("coin", 10 * level);
        reward.put("point", 0);
        reward.put("car", null);
        reward.put("url", null);
        Map<String, Object> desc = new LinkedHashMap<>();
        desc.put("level", level);
        desc.put("exp", expFor(level));
        desc.put("desc", "Lv" + level);
        desc.put("reward", reward);
        return desc;
    }

    /**
     * The user's level info: the level reached, the next one, and the first level whose reward is
     * not claimed yet (claimed_level keeps the last one claimed); user_uplevel claims that reward.
     */
    private static Object level(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return unsigned();
        }
        synchronized (user) {
            int level = levelOf(user);
            int claimed = Integer.parseInt(String.valueOf(user.getOrDefault("claimed_level", 0)));
            if (request.field("action").equals("user_uplevel")) {
                if (claimed >= level) {
                    return BackendServer.Reply.fail(0, "no level reward to claim");
                }
                claimed++;
                user.put("claimed_level", claimed);
                user.put("coin", String.valueOf(Long.parseLong(String.valueOf(user.getOrDefault("coin", "0"))) + 10L * claimed));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("exp", user.getOrDefault("exp", 0));
            info.put("can_up", claimed < level);
            info.put("level", levelDesc(level));
            info.put("next_level", levelDesc(level + 1));
            info.put("reward_level", levelDesc(Math.min(claimed + 1, level + 1)));
            info.put("top_level", false);
            info.put("uplevel_status", claimed < level ? 1 : 0);
            List<Map<String, Object>> rules = new ArrayList<>();
            for (String[] rule : new String[][] {{"Chat", "Exp for each message sent"}, {"Gifts", "Exp for each coin spent"}}) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("topic", rule[0]);
                row.put("desc", rule[1]);
                row.put("img", "");
                rules.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("level", info);
            answer.put("rule", rules);
            return answer;
        }
    }

    /** Whether the user has done the profile task. */
    private static boolean done(Map<String, Object> user, String task) {
        switch (task) {
            case "profile_achive_photo":
                return !album(user).isEmpty();
            case "profile_achive_interests":
                return !String.valueOf(user.getOrDefault("interests", "")).isEmpty();
            default:
                return "pass".equals(user.get("verify_status"));
        }
    }

    private static String takeToken(Map<String, Object> user, String task) {
        return Integer.toHexString((user.get("uid") + ":" + user.get("token") + ":" + task).hashCode());
    }

    private static Object taskInfo(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return unsigned();
        }
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (String[] row : TASKS) {
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("title", row[0].substring("profile_achive_".length()));
            ext.put("take_token", takeToken(user, row[0]));
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("task_name", row[0]);
            task.put("task_type", "achieve");
            task.put("chg", row[1]);
            task.put("status", user.containsKey("taken_" + row[0]) ? "1" : done(user, row[0]) ? "0" : "-1");
            task.put("ext_data", ext);
            tasks.add(task);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tasklist", tasks);
        return answer;
    }

    private static Object takeReward(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return unsigned();
        }
        String name = request.field("task_name");
        for (String[] row : TASKS) {
            if (row[0].equals(name) && request.field("action").equals("take_reward")) {
                synchronized (user) {
                    if (!takeToken(user, name).equals(request.field("take_token"))) {
                        return BackendServer.Reply.fail(0, "bad take_token");
                    }
                    if (!done(user, name) || user.containsKey("taken_" + name)) {
                        return BackendServer.Reply.fail(0, "no reward to take");
                    }
                    user.put("taken_" + name, System.currentTimeMillis());
                    user.put("coin", String.valueOf(Long.parseLong(String.valueOf(user.getOrDefault("coin", "0"))) + Long.parseLong(row[1])));
                }
                return new LinkedHashMap<>();
            }
        }
        return BackendServer.Reply.fail(0, "no such task " + name);
    }

    private static Object point(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return unsigned();
        }
        String code = InviteEndpoints.inviteCode((String) user.get("uid"));
        Map<String, Object> links = new LinkedHashMap<>();
        links.put("tip", "Invite friends");
        links.put("share_link", BackendServer.baseUrl() + "share-invite/?invite_code=" + code);
        links.put("redeem_link", BackendServer.baseUrl() + "redeem");
        Map<String, Object> points = new LinkedHashMap<>();
        points.put("point_today", String.valueOf(user.getOrDefault("point_today", "0")));
        points.put("point_total", String.valueOf(user.getOrDefault("point", "0")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("invite_code", code);
        answer.put("links", links);
        answer.put("point_info", points);
        answer.put("profit_rule", "Earn points for each friend who signs up with your code.");
        return answer;
    }

    private static Object pointList(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return unsigned();
        }
        boolean mine = request.field("tag").equals("me");
        List<Map<String, Object>> invited = new ArrayList<>();
        for (Map<String, Object> friend : store.table(AccountEndpoints.USERS).values()) {
            boolean listed = mine ? friend == user : user.get("uid").equals(friend.get("invite_uid"));
            if (listed && Long.parseLong(String.valueOf(friend.getOrDefault("point", "0"))) > 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : new String[] {"uid", "nickname", "avatar", "point"}) {
                    row.put(field, friend.get(field));
                }
                invited.add(row);
            }
        }
        return pagePack(invited, request);
    }

    private static Object close(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return unsigned();
        }
        synchronized (user) {
            user.put("is_delete", 1);
            user.remove("token");
        }
        return new LinkedHashMap<>();
    }

    private static Object feedback(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return unsigned();
        }
        if (request.field("msg_b64").isBlank() && request.field("logfile_b64").isBlank()) {
            return BackendServer.Reply.fail(0, "empty feedback");
        }
        Map<String, Object> entry = new LinkedHashMap<>(request.fields);
        entry.remove("token");
        entry.put("from_uid", user.get("uid"));
        int id;
        synchronized (store.table(FEEDBACK)) {
            id = store.table(FEEDBACK).size() + 1;
            entry.put("feedback_id", id);
            store.table(FEEDBACK).put(String.valueOf(id), entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("feedback_id", id);
        return answer;
    }
}

package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the backend's post endpoints (NetService.Post, api/app-api/post/...): posts
 * published by the signed-in user (publish) and listed by category (info: all, the user's own for
 * review, the users followed, one user's), likes, follows, dislikes, downloads and paid unlocks
 * (oper; an unlock charges the post's price from the user's coins and fails with status 503 when
 * they are too few), the recommended price (reco_price), the right to post (can_post) and the
 * hobby questions with the user's answers (hobby: info and oper).
 */
public final class PostEndpoints {
    static final String POSTS = "posts";
    static final String HOBBIES = "post_hobbies";
    static final String QUESTIONS = "post_questions";
    private static final String PREFIX = "api/app-api/post/";
    private static final Gson GSON = new Gson();
    /** The questions the server asks when none are stored: each with its answer keys. */
    private static final String[][] DEFAULT_QUESTIONS = {
            {"What do you like to watch?", "Dance", "Music", "Travel", "Fitness"},
            {"Who do you like to meet?", "Friends", "Chat", "Dating"},
    };

    private PostEndpoints() {
    }

    static void register() {
        BackendServer.route(PREFIX + "publish", PostEndpoints::publish);
        BackendServer.route(PREFIX + "info", PostEndpoints::info);
        // A follow from a profile names the user and no post: that is the profile's endpoint, routed before.
        BackendServer.Endpoint profileOper = BackendServer.endpoint(PREFIX + "oper");
        BackendServer.route(PREFIX + "oper", (request, store) -> request.field("post_id").isEmpty() && profileOper != null
                ? profileOper.handle(request, store) : oper(request, store));
        BackendServer.route(PREFIX + "reco_price", PostEndpoints::recoPrice);
        BackendServer.route(PREFIX + "can_post", PostEndpoints::canPost);
        BackendServer.route(PREFIX + "hobby", PostEndpoints::hobby);
    }

    private static Object publish(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        String url = request.field("resource_url");
        String type = request.field("resource_type");
        if (UploadEndpoints.stored(url) == null || !(type.equals("img") || type.equals("video"))) {
            return BackendServer.Reply.fail(0, "no such uploaded media");
        }
        double price;
        try {
            price = Double.parseDouble(request.field("price"));
        } catch (NumberFormatException e) {
            return BackendServer.Reply.fail(0, "bad price");
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("post_id", UUID.randomUUID().toString().replace("-", ""));
        post.put("uid", user.get("uid"));
        post.put("text", new String(Base64.getDecoder().decode(request.field("text_b64")), StandardCharsets.UTF_8));
        post.put("resource_url", url);
        post.put("resource_type", type);
        post.put("cover_url", type.equals("img") ? url : "");
        post.put("resource_w", request.longField("resource_w"));
        post.put("resource_h", request.longField("resource_h"));
        post.put("video_duration", request.longField("video_duration"));
        post.put("price", (long) Math.ceil(price));
        post.put("created", System.nanoTime());
        post.put("likes", new LinkedHashSet<String>());
        post.put("unlocked", new LinkedHashSet<String>());
        post.put("disliked", new LinkedHashSet<String>());
        store.table(POSTS).put((String) post.get("post_id"), post);
        return new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static Object info(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        String uid = (String) user.get("uid");
        String type = request.field("type");
        Set<String> follows = follows(user, store);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : store.table(POSTS).values()) {
            String author = (String) post.get("uid");
            boolean listed;
            switch (type) {
                case "review":
                    listed = author.equals(uid);
                    break;
                case "follow":
                    listed = follows.contains(author);
                    break;
                case "fuid":
                    listed = author.equals(request.field("fuid"));
                    break;
                default:
                    listed = !((Set<String>) post.get("disliked")).contains(uid);
            }
            if (listed) {
                found.add(post);
            }
        }
        Comparator<Map<String, Object>> order = Comparator.comparingLong(p -> (Long) p.get("created"));
        if ("most_liked".equals(request.field("order"))) {
            order = Comparator.comparingInt(p -> ((Set<String>) p.get("likes")).size());
        }
        found.sort(order.reversed());
        long page = Math.max(1, request.longField("page"));
        long size = Math.max(1, request.longField("size"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (int) ((page - 1) * size); i < found.size() && list.size() < size; i++) {
            list.add(shown(found.get(i), uid, follows));
        }
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("list", list);
        pack.put("page", page);
        pack.put("size", size);
        pack.put("total_num", found.size());
        int more = page * size < found.size() ? 1 : 0;
        pack.put("has_next", more);
        pack.put("has_more", more);
        return pack;
    }

    /** The post as the user sees it: author, own like and follow, and locked while unpaid. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> shown(Map<String, Object> post, String uid, Set<String> follows) {
        Map<String, Object> author = UserEndpoints.user((String) post.get("uid"));
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"post_id", "uid", "text", "resource_url", "resource_type", "cover_url",
                "resource_w", "resource_h", "video_duration", "price"}) {
            item.put(key, post.get(key));
        }
        item.put("nickname", author == null ? "" : author.get("nickname"));
        item.put("avatar", author == null ? "" : author.get("avatar"));
        item.put("like_num", ((Set<String>) post.get("likes")).size());
        item.put("is_like", ((Set<String>) post.get("likes")).contains(uid));
        item.put("is_follow", follows.contains(post.get("uid")));
        item.put("is_lock", locked(post, uid));
        item.put("verify_status", "pass");
        return item;
    }

    @SuppressWarnings("unchecked")
    private static boolean locked(Map<String, Object> post, String uid) {
        return (Long) post.get("price") > 0 && !uid.equals(post.get("uid"))
                && !((Set<String>) post.get("unlocked")).contains(uid);
    }

    /** The users the user follows (MeEndpoints.FOLLOWS, one row per follower>followed). */
    private static Set<String> follows(Map<String, Object> user, BackendServer.Store store) {
        Set<String> follows = new LinkedHashSet<>();
        String prefix = user.get("uid") + ">";
        for (String key : store.table(MeEndpoints.FOLLOWS).keySet()) {
            if (key.startsWith(prefix)) {
                follows.add(key.substring(prefix.length()));
            }
        }
        return follows;
    }

    @SuppressWarnings("unchecked")
    private static Object oper(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        String uid = (String) user.get("uid");
        Map<String, Object> post = store.table(POSTS).get(request.field("post_id"));
        if (post == null) {
            return BackendServer.Reply.fail(0, "no such post");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (post) {
            switch (request.field("action")) {
                case "like_1":
                    ((Set<String>) post.get("likes")).add(uid);
                    break;
                case "like_0":
                    ((Set<String>) post.get("likes")).remove(uid);
                    break;
                case "dislike":
                    ((Set<String>) post.get("disliked")).add(uid);
                    break;
                case "follow":
                    store.table(MeEndpoints.FOLLOWS).put(uid + ">" + post.get("uid"), new LinkedHashMap<>());
                    break;
                case "pay":
                    if (!locked(post, uid)) {
                        break;
                    }
                    long price = (Long) post.get("price");
                    synchronized (user) {
                        long coin = user.get("coin") instanceof Number ? ((Number) user.get("coin")).longValue() : 0L;
                        if (coin < price) {
                            return BackendServer.Reply.fail(503, "not enough coins");
                        }
                        user.put("coin", coin - price);
                    }
                    ((Set<String>) post.get("unlocked")).add(uid);
                    break;
                case "download":
                    if (locked(post, uid)) {
                        return BackendServer.Reply.fail(0, "post is locked");
                    }
                    answer.put("download_url", post.get("resource_url"));
                    break;
                default:
                    return BackendServer.Reply.fail(0, "unknown action");
            }
        }
        return answer;
    }

    /** One coin per started ten seconds of video, the least for a picture. */
    private static Object recoPrice(BackendServer.Request request, BackendServer.Store store) {
        if (UserEndpoints.signedIn(request) == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        Map<String, Object> price = new LinkedHashMap<>();
        long seconds = request.longField("video_duration");
        price.put("reco_price", "video".equals(request.field("resource_type")) ? Math.max(1, (seconds + 9) / 10) : 1.0);
        return price;
    }

    private static Object canPost(BackendServer.Request request, BackendServer.Store store) {
        if (UserEndpoints.signedIn(request) == null) {
            return BackendServer.Reply.fail(460, "not signed in");
        }
        return new LinkedHashMap<>();
    }

    /** info: the questions with the user's saved answers (value 1 for a chosen key); oper: saves them. */
    private static Object hobby(BackendServer.Request request, BackendServer.Store store) {
        Map<String, Object> user = UserEndpoints.signedIn(request);
        if (user == null) {
            return BackendServer.Reply.http(401, 0, "not signed in");
        }
        String uid = (String) user.get("uid");
        if (store.table(QUESTIONS).isEmpty()) {
            for (int n = 0; n < DEFAULT_QUESTIONS.length; n++) {
                String[] row = DEFAULT_QUESTIONS[n];
                List<Map<String, Object>> options = new ArrayList<>();
                for (int i = 1; i < row.length; i++) {
                    Map<String, Object> option = new LinkedHashMap<>();
                    option.put("key", row[i]);
                    option.put("value", 0);
                    options.add(option);
                }
                Map<String, Object> question = new LinkedHashMap<>();
                question.put("question", row[0]);
                question.put("answer", options);
                store.table(QUESTIONS).put(n + ":" + row[0], question);
            }
        }
        if ("oper".equals(request.field("action"))) {
            List<Map<String, Object>> answers;
            try {
                answers = GSON.fromJson(new String(Base64.getDecoder().decode(request.field("settings_b64")),
                        StandardCharsets.UTF_8), new TypeToken<List<Map<String, Object>>>() { }.getType());
            } catch (RuntimeException e) {
                return BackendServer.Reply.fail(0, "bad settings_b64");
            }
            Map<String, Object> saved = new LinkedHashMap<>();
            for (Map<String, Object> question : answers == null ? List.<Map<String, Object>>of() : answers) {
                if (questions(store).stream().anyMatch(q -> q.get("question").equals(question.get("question")))) {
                    saved.put(String.valueOf(question.get("question")), question.get("answer"));
                }
            }
            if (saved.isEmpty()) {
                return BackendServer.Reply.fail(0, "no known question answered");
            }
            store.table(HOBBIES).computeIfAbsent(uid, k -> new LinkedHashMap<>()).putAll(saved);
        }
        Map<String, Object> mine = store.table(HOBBIES).getOrDefault(uid, Map.of());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> question : questions(store)) {
            Map<String, Object> shown = new LinkedHashMap<>(question);
            if (mine.containsKey(question.get("question"))) {
                shown.put("answer", mine.get(question.get("question")));
            }
            list.add(shown);
        }
        Map<String, Object> hobby = new LinkedHashMap<>();
        hobby.put("question_list", list);
        return hobby;
    }

    /** The stored questions in their order (keys "n:question"). */
    private static List<Map<String, Object>> questions(BackendServer.Store store) {
        List<String> keys = new ArrayList<>(store.table(QUESTIONS).keySet());
        keys.sort(Comparator.comparingInt(k -> Integer.parseInt(k.substring(0, k.indexOf(':')))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String key : keys) {
            list.add(store.table(QUESTIONS).get(key));
        }
        return list;
    }

    /** The answers the user with uid saved, by question, or an empty map. */
    public static Map<String, Object> answers(String uid) {
        return BackendServer.store().table(HOBBIES).getOrDefault(uid, Map.of());
    }
}

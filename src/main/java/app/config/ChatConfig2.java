/*
 * Reads chat, control, audit, UI, post and URL settings from the ConfigManager singleton, each
 * through its own getter that falls back to a hard-coded default. Every getter first passes
 * ConfigManager.appInfo to assertNotEmpty with an init-first message. It then fetches a node with
 * getOrCreateValue(group, key) and reads one field: findValue for ints and booleans, getObject
 * with a Gson TypeToken for maps and the gift list, and getString for URLs. The static maps, keyed
 * by language code, and the gift count list are those defaults. INSTANCE is created once at class
 * load, and the getters keep no state between calls.
 */
package app.config;

import kotlin.collections.MapsKt;

import app.coroutine.util.CoroutineUtilsKt;

import app.remote.config.JsonValue;

import app.util.PayUtilsKt;

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;

public final class ChatConfig2 {
    public static final ChatConfig2 INSTANCE = new ChatConfig2();
    /**
     * Default gift amounts as strings in ascending order; getGiftCounts returns this list itself
     * when the config lookup yields null.
     */
    public static final ArrayList<String> giftCounts = CoroutineUtilsKt.arrayListOfAll(new String[]{"1", "9", "99", "999"});
    /**
     * Ten locale tags in language-REGION form; Arabic and Portuguese each appear with two regions.
     */
    public static final ArrayList<String> languageCodes = CoroutineUtilsKt.arrayListOfAll(new String[]{
            "en-US", "pt-BR", "vi-VN", "uk-UA", "fr-FR",
            "ru-RU", "ar-SA", "ar-QA", "es-ES", "pt-PT"
    });
    /**
     * Default texts keyed by bare language code (en, ar, pt, vi), so a tag such as pt-BR does not
     * match a key directly.
     */
    public static final HashMap<String, String> newUserLabelTexts = MapsKt.hashMapOf(
            new Pair<>("en", "Nudity is prohibited. Keep smiling, interact positively, extend video call time."),
            new Pair<>("ar", "العري محظور. استمر في الابتسام ، وتفاعل بشكل إيجابي ، وقم بتمديد وقت مكالمة الفيديو."),
            new Pair<>("pt", "A nudez é proibida. Continue sorrindo, interaja positivamente, estenda o tempo de chamada de vídeo."),
            new Pair<>("vi", "Ảnh khỏa thân bị cấm. Tiếp tục mỉm cười, tương tác tích cực, kéo dài thời gian gọi video.")
    );
    /**
     * Same four language keys as newUserLabelTexts; fallback for getPremiumUserLabelTexts.
     */
    public static final HashMap<String, String> premiumUserLabelTexts = MapsKt.hashMapOf(
            new Pair<>("en", "He is rich, show your charm, try your best to extend video call time and get gifts from him."),
            new Pair<>("ar", "إنه غني ، أظهر سحرك ، ابذل قصارى جهدك لتمديد وقت مكالمة الفيديو والحصول على هدايا منه."),
            new Pair<>("pt", "Ele é rico, mostre seu charme, tente o seu melhor para estender o tempo de chamada de vídeo e obter presentes dele."),
            new Pair<>("vi", "Anh ấy giàu có, thể hiện sự quyến rũ của bạn, cố gắng hết sức để kéo dài thời gian gọi điện video và nhận quà từ anh ấy.")
    );
    /**
     * Fallback for getNetWorkWarnTexts; same four keys, and the different declaration order does
     * not matter in a HashMap.
     */
    public static final HashMap<String, String> netWorkWarnTexts = MapsKt.hashMapOf(
            new Pair<>("en", "Your current network is poor, please video chat in a good network state"),
            new Pair<>("pt", "Sua rede atual é pobre, por favor, bate-papo por vídeo em um bom estado de rede"),
            new Pair<>("vi", "Mạng hiện tại của bạn kém, vui lòng trò chuyện video ở trạng thái mạng tốt"),
            new Pair<>("ar", "شبكتك الحالية ضعيفة ، يرجى الدردشة المرئية في حالة شبكة جيدة")
    );
    /**
     * Fallback for getFaceWarnTexts, with the same four language keys.
     */
    public static final HashMap<String, String> faceWarnTexts = MapsKt.hashMapOf(
            new Pair<>("en", "No face is recognized, please show your full face to the camera"),
            new Pair<>("pt", "Nenhum rosto é reconhecido, por favor, mostre seu rosto completo para a câmera"),
            new Pair<>("vi", "Không có khuôn mặt nào được nhận dạng, vui lòng hiển thị toàn bộ khuôn mặt của bạn trước máy ảnh"),
            new Pair<>("ar", "لم يتم التعرف على أي وجه ، يرجى إظهار وجهك بالكامل للكاميرا")
    );

    /**
     * Reads chat/label call_face_warn_text as a String-to-String map, passes faceWarnTexts as
     * getObject's default, and returns faceWarnTexts again if the result is still null. The
     * returned map can be the shared static default, so a caller that modifies it changes the
     * default for every later call.
     */
    public final HashMap<String, String> getFaceWarnTexts() {
        ConfigManager configManager = ConfigManager.INSTANCE;
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        HashMap<String, String> objectValue = configManager.getOrCreateValue("chat", "label").getObject(
                "call_face_warn_text",
                new FaceWarnTextType().getType(),
                faceWarnTexts
        );
        return objectValue != null ? objectValue : faceWarnTexts;
    }

    /**
     * Reads control/time call_free_recharge_dialog_show as an int; returns 40 when findValue
     * returns null, otherwise the stored number, so a stored 25 gives 25.
     */
    public final int getFreeRechargeDialogSeconds() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("control", "time")
                .findValue("call_free_recharge_dialog_show");
        return value != null ? value.asInt() : 40;
    }

    /**
     * Uses chat/label call_net_work_warn_text with the same double fallback to netWorkWarnTexts as
     * getFaceWarnTexts, so it too may hand back the shared map.
     */
    public final HashMap<String, String> getNetWorkWarnTexts() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        HashMap<String, String> objectValue = ConfigManager.INSTANCE
                .getOrCreateValue("chat", "label")
                .getObject(
                        "call_net_work_warn_text",
                        new NetWorkWarnTextType().getType(),
                        netWorkWarnTexts
                );
        return objectValue != null ? objectValue : netWorkWarnTexts;
    }

    /**
     * Uses chat/label chat_user_label_dialog_new_user, falling back to newUserLabelTexts both
     * inside getObject and on a null result.
     */
    public final HashMap<String, String> getNewUserLabelTexts() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        HashMap<String, String> objectValue = ConfigManager.INSTANCE
                .getOrCreateValue("chat", "label")
                .getObject(
                        "chat_user_label_dialog_new_user",
                        new NewUserLabelTextType().getType(),
                        newUserLabelTexts
                );
        return objectValue != null ? objectValue : newUserLabelTexts;
    }

    /**
     * Uses chat/label chat_user_label_dialog_premium_user, falling back to premiumUserLabelTexts
     * in the same two places.
     */
    public final HashMap<String, String> getPremiumUserLabelTexts() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        HashMap<String, String> objectValue = ConfigManager.INSTANCE
                .getOrCreateValue("chat", "label")
                .getObject(
                        "chat_user_label_dialog_premium_user",
                        new PremiumUserLabelTextType().getType(),
                        premiumUserLabelTexts
                );
        return objectValue != null ? objectValue : premiumUserLabelTexts;
    }

    /**
     * Reads chat/im_synchronize enable_rong_im_synchronize. It defaults to true, unlike most
     * toggles here, so a null lookup leaves synchronization on.
     */
    public final boolean isRongImSynchronizeEnabled() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("chat", "im_synchronize")
                .findValue("enable_rong_im_synchronize");
        return value != null ? value.asBoolean() : true;
    }

    /**
     * Reads chat/gift gift_count through GiftCountType and falls back to the static giftCounts
     * list itself, so changing the returned list can alter later defaults.
     */
    public final ArrayList<String> getGiftCounts() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        ArrayList<String> objectValue = ConfigManager.INSTANCE
                .getOrCreateValue("chat", "gift")
                .getObject(
                        "gift_count",
                        new GiftCountType().getType(),
                        giftCounts
                );
        return objectValue != null ? objectValue : giftCounts;
    }

    /**
     * Reads audit/gpconfig toggle; false when findValue returns null.
     */
    public final boolean isGpConfigEnabled() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("audit", "gpconfig")
                .findValue("toggle");
        return value != null ? value.asBoolean() : false;
    }

    /**
     * One of four flags read from the app_ui/visible node; host_face_check is false when no value
     * is found.
     */
    public final boolean isHostFaceCheckEnabled() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("app_ui", "visible")
                .findValue("host_face_check");
        return value != null ? value.asBoolean() : false;
    }

    /**
     * Reads app_ui/visible host_net_work_check; false when findValue returns null.
     */
    public final boolean isHostNetWorkCheckEnabled() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("app_ui", "visible")
                .findValue("host_net_work_check");
        return value != null ? value.asBoolean() : false;
    }

    /**
     * getString receives the fallback URL directly, so unlike the findValue getters no null check
     * follows here.
     */
    public final String getLuckyDrawUrl() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        return ConfigManager.INSTANCE
                .getOrCreateValue("chat", "game")
                .getString("luck_draw_url", "https://www.videochat.example/luckydraw");
    }

    /**
     * Reads chat/message match_video_call_duration; 180 when findValue returns null.
     */
    public final int getMatchVideoCallDuration() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("chat", "message")
                .findValue("match_video_call_duration");
        return value != null ? value.asInt() : 180;
    }

    /**
     * Reads control/time package_count_down_seconds. The default of 1800 equals 30 minutes if read
     * as seconds, as the name says.
     */
    public final int getPackageCountDownSeconds() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("control", "time")
                .findValue("package_count_down_seconds");
        return value != null ? value.asInt() : 1800;
    }

    /**
     * Reads post/config max_video_size; 150 when findValue returns null, taken as megabytes per
     * the method name.
     */
    public final int getMaxVideoSizeMb() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("post", "config")
                .findValue("max_video_size");
        return value != null ? value.asInt() : 150;
    }

    /**
     * Reads the privacy URL from the update/url node, which getTermsUrl also reads.
     */
    public final String getPrivacyUrl() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        return ConfigManager.INSTANCE
                .getOrCreateValue("update", "url")
                .getString("privacy", "https://www.videochat.example/privacy");
    }

    /**
     * Reads app_ui/visible quick_video_toggle; false when findValue returns null.
     */
    public final boolean isQuickVideoToggleEnabled() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("app_ui", "visible")
                .findValue("quick_video_toggle");
        return value != null ? value.asBoolean() : false;
    }

    /**
     * Reads the terms key from the same update/url node as getPrivacyUrl, with its own fallback
     * URL.
     */
    public final String getTermsUrl() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        return ConfigManager.INSTANCE
                .getOrCreateValue("update", "url")
                .getString("terms", "https://www.videochat.example/terms");
    }

    /**
     * Reads control/time upload_heart_beat_interval; 15 when findValue returns null.
     */
    public final int getHeartBeatIntervalSeconds() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("control", "time")
                .findValue("upload_heart_beat_interval");
        return value != null ? value.asInt() : 15;
    }

    /**
     * Reads app_ui/visible video_send_gift_toggle; this flag and isRongImSynchronizeEnabled are
     * the two boolean getters that default to true.
     */
    public final boolean isVideoSendGiftEnabled() {
        PayUtilsKt.assertNotEmpty(ConfigManager.appInfo, "please call init method first");
        JsonValue value = ConfigManager.INSTANCE
                .getOrCreateValue("app_ui", "visible")
                .findValue("video_send_gift_toggle");
        return value != null ? value.asBoolean() : true;
    }
}

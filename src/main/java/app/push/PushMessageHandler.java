/*
 * Routes server push messages from the WebSocket to the rest of the app. A message's path selects
 * a model class, its data is converted into that class, and the result is sent as a named BusEvent
 * on an event bus, written into the stored user info, or both. Each branch catches and logs its
 * own exceptions, so a bad payload never escapes onResponse. Null or unrecognised paths get only
 * the initial log line.
 */
package app.push;

import com.dradalio.app.model.alive.ImTick;
import com.dradalio.app.model.alive.LuckDrawData;
import com.dradalio.app.model.alive.PayArrive;
import com.dradalio.app.model.alive.PointChange;
import com.dradalio.app.model.alive.PostRedPoint;
import com.dradalio.app.model.alive.RefundGift;
import com.dradalio.app.model.alive.VideoMatchPushData;
import com.dradalio.app.model.alive.VideoMatchPushHelper;
import com.dradalio.app.model.alive.VipStateData;
import com.dradalio.app.model.gift.ReceiveGiftEntity;
import com.dradalio.app.model.upgrade.UserUpgradeLevelData;
import com.dradalio.app.websocket.data.ResponseInfo;

import app.bus.CallEvents;
import app.bus.LuckDrawEvents;
import app.bus.PayEvents;
import app.bus.PostEvents;
import app.bus.UserEvents;
import app.device.JsonUtils;
import app.event.BusEvent;
import app.event.EventBus;
import app.log2.AppLogger;
import app.socket.WebSocketBase;
import app.storage2.UserSession;

public final class PushMessageHandler implements WebSocketBase.ResponseCallback {
    @Override
    public void onResponse(ResponseInfo responseInfo) {
        // The path is logged before the null check, so a null path appears here as "null".
        AppLogger.INSTANCE.backend.logger().i("LConnS", "onReceive push " + responseInfo.getPath());
        String path = responseInfo.getPath();
        if (path != null) {
            // A hash match alone is not enough because different strings can share a hash code, so
            // each case confirms the exact path with equals before acting.
            switch(path.hashCode()) {
                case -1023670018:
                    if (path.equals("/chat/tick_im")) {
                        try {
                            // Unlike the other branches, this one turns the payload into text with
                            // String.valueOf rather than toJson, so it parses the data's toString
                            // form.
                            ImTick tick = JsonUtils.fromJson(String.valueOf(responseInfo.getData()), ImTick.class);
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "push_tick_im e:" + e, e);
                            return;
                        }
                    }
                    break;
                case -795806212:
                    if (path.equals("/channel/refund_gift")) {
                        try {
                            // getData returns an untyped object; serializing it with toJson and
                            // parsing it back converts it into the model class. If toJson fails it
                            // returns "{}", which parses to a model whose fields keep their
                            // defaults.
                            RefundGift gift = JsonUtils.fromJson(JsonUtils.toJson(responseInfo.getData()), RefundGift.class);
                            // When the coin is missing, both the refund event and the balance
                            // update are skipped and only a warning is logged.
                            if (gift.getCoin() != null) {
                                // Only the coin value travels as the event payload. The timestamp
                                // is the current time in milliseconds, as in every event sent
                                // here.
                                PayEvents.bus.channel.send(new BusEvent("refund_suc", gift.getCoin(), System.currentTimeMillis()));
                                // Only the seventh parameter, the coin, is given; the nulls leave
                                // the other fields as they are.
                                UserSession.ConfigHolder.updateUserInfo(null, null, null, null, null, null, gift.getCoin(), null, null, null, null);
                            } else {
                                AppLogger.INSTANCE.backend.logger().w("LConnS", "coin is null, payData:" + gift);
                            }
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "push_refund_gift e:" + e, e);
                            return;
                        }
                    }
                    break;
                case -786576055:
                    if (path.equals("/channel/pay_arrive")) {
                        try {
                            PayArrive arrive = JsonUtils.fromJson(JsonUtils.toJson(responseInfo.getData()), PayArrive.class);
                            // The whole PayArrive object is the payload of the pay_suc event, and
                            // its coin is then written into the user info.
                            PayEvents.bus.channel.send(new BusEvent("pay_suc", arrive, System.currentTimeMillis()));
                            UserSession.ConfigHolder.updateUserInfo(null, null, null, null, null, null, arrive.getCoin(), null, null, null, null);
                            // Only payments marked as coming from a recharge also post
                            // call_recharge_success on the call bus.
                            if (arrive.isFromRecharge()) {
                                EventBus.post(CallEvents.bus, "call_recharge_success");
                            }
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "push_pay_arrive e:" + e, e);
                            return;
                        }
                    }
                    break;
                case -620738233:
                    if (path.equals("/channel/receive_gift")) {
                        try {
                            ReceiveGiftEntity entity = JsonUtils.fromJson(JsonUtils.toJson(responseInfo.getData()), ReceiveGiftEntity.class);
                            AppLogger.INSTANCE.backend.logger().w("LConnS", "receive gift receive, receiveGiftEntity:" + entity);
                            // The parsed gift goes to the call bus to play the gift animation on
                            // the call page.
                            CallEvents.bus.channel.send(new BusEvent("call_page_gift_anim", entity, System.currentTimeMillis()));
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "receive gift receive e:" + e, e);
                            return;
                        }
                    }
                    break;
                case -542728261:
                    if (path.equals("/channel/lucky_draw_panel")) {
                        try {
                            LuckDrawData drawData = JsonUtils.fromJson(JsonUtils.toJson(responseInfo.getData()), LuckDrawData.class);
                            AppLogger.INSTANCE.backend.logger().w("LConnS", "luck draw panel, data:" + drawData);
                            // The parsed panel data is sent on the luck draw bus.
                            LuckDrawEvents.bus.channel.send(new BusEvent("push_luck_draw_panel", drawData, System.currentTimeMillis()));
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "luck draw panel e:" + e, e);
                            return;
                        }
                    }
                    break;
                case -514810012:
                    if (path.equals("/channel/user_vip")) {
                        try {
                            VipStateData vipState = JsonUtils.fromJson(JsonUtils.toJson(responseInfo.getData()), VipStateData.class);
                            AppLogger.INSTANCE.backend.logger().w("LConnS", "vip state, data:" + vipState);
                            // The parsed VIP state is logged only; listeners on the user bus
                            // receive a generic update event whose payload is true.
                            UserEvents.bus.channel.send(new BusEvent("update", true, System.currentTimeMillis()));
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "luck draw panel e:" + e, e);
                            return;
                        }
                    }
                    break;
                case 416409926:
                    if (path.equals("/channel/lucky_draw_result")) {
                        try {
                            EventBus bus = LuckDrawEvents.bus;
                            // The draw result is sent on as the raw data object, with no
                            // conversion into a model class.
                            Object data = responseInfo.getData();
                            bus.channel.send(new BusEvent("push_luck_draw_result", data, System.currentTimeMillis()));
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "luck draw result e:" + e, e);
                            return;
                        }
                    }
                    break;
                case 1069325690:
                    if (path.equals("/channel/point_change")) {
                        try {
                            PointChange change = JsonUtils.fromJson(JsonUtils.toJson(responseInfo.getData()), PointChange.class);
                            AppLogger.INSTANCE.backend.logger().w("LConnS", "point change, data:" + change);
                            // Only the eighth parameter, the point value, is given.
                            UserSession.ConfigHolder.updateUserInfo(null, null, null, null, null, null, null, change.getPoint(), null, null, null);
                            // The user info is updated before the event is sent, so listeners that
                            // read it see the new point value.
                            UserEvents.bus.channel.send(new BusEvent("host_point_change", change, System.currentTimeMillis()));
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "point change e:" + e, e);
                            return;
                        }
                    }
                    break;
                case 1128547738:
                    if (path.equals("/channel/new_post")) {
                        try {
                            PostRedPoint redPoint = JsonUtils.fromJson(JsonUtils.toJson(responseInfo.getData()), PostRedPoint.class);
                            AppLogger.INSTANCE.backend.logger().w("LConnS", "post red point, data:" + redPoint);
                            PostEvents.bus.channel.send(new BusEvent("post_red_point", redPoint, System.currentTimeMillis()));
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "post red point e:" + e, e);
                            return;
                        }
                    }
                    break;
                case 1450004880:
                    if (path.equals("/channel/user_uplevel")) {
                        try {
                            UserUpgradeLevelData levelData = JsonUtils.fromJson(JsonUtils.toJson(responseInfo.getData()), UserUpgradeLevelData.class);
                            AppLogger.INSTANCE.backend.logger().w("LConnS", "receive level upgrade, userUpgradeLevelData:" + levelData);
                            // Two events go out in order: first upgrade_level carrying only the
                            // new level, then the same generic update event that the VIP branch
                            // sends.
                            UserEvents.bus.channel.send(new BusEvent("upgrade_level", levelData.getLevel(), System.currentTimeMillis()));
                            UserEvents.bus.channel.send(new BusEvent("update", true, System.currentTimeMillis()));
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "push_upgrade_level e:" + e, e);
                            return;
                        }
                    }
                    break;
                case 1899528074:
                    if (path.equals("/channel/vmatch")) {
                        try {
                            VideoMatchPushData matchData = JsonUtils.fromJson(JsonUtils.toJson(responseInfo.getData()), VideoMatchPushData.class);
                            // Acting on the video match data is left to VideoMatchPushHelper.
                            VideoMatchPushHelper.INSTANCE.dispatcherActions(matchData);
                            return;
                        } catch (Exception e) {
                            AppLogger.INSTANCE.backend.logger().e("LConnS", "push_video_match e:" + e, e);
                            return;
                        }
                    }
            }
        }

    }
}

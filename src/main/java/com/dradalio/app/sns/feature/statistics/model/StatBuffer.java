/*
 * Collects statistics events as string maps, drops some of them by a per-user sampling rule, and
 * turns the rest into one delimited text payload. add appends a map and starts the batch clock on
 * the first one. isWillSend decides from batch size and age whether the batch is due, getLogData
 * serializes it, and reset starts a fresh batch. Sampling uses a bucket from 1 to 100, derived
 * once per instance from the user id or device id. It is applied when a map is added and again
 * when it is serialized.
 */
package com.dradalio.app.sns.feature.statistics.model;

import com.google.gson.annotations.SerializedName;

import app.joint.DebugImpl;

import app.factory.AppHost;

import app.device.JsonUtils;

import app.lifecycle.ImplLocator;

import app.stat.AppVersion;

import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class StatBuffer implements Serializable {

    /**
     * Events in insertion order; null until the first add or reset, and isEmpty and getLogData
     * treat null as no data.
     */
    @SerializedName("log_maps")
    private List<HashMap<String, String>> logMaps;
    /**
     * Milliseconds when the current list was created, set by add on its first map and by reset;
     * later adds leave it alone, so it measures the batch's age, not the time of the last event.
     */
    @SerializedName("log_time")
    private long logTime;

    /**
     * Cached sampling bucket in 1..100; -1 means not yet computed, and once set it stays fixed for
     * this instance.
     */
    private int randomCount = -1;

    /**
     * Computes the same polynomial hash as String.hashCode, letting int overflow wrap; null or
     * empty input gives 0. Example: "ab" gives 97*31+98 = 3105.
     */
    private int getHashCodeByString(String input) {
        int out = 0;
        if(input == null) return 0;
        int len = input.length() ;
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                out = 31 * out + input.charAt(i);
            }
        }
        return out;
    }
    /**
     * 根据参数值做单条过滤
     */
    private boolean discard(HashMap<String,String> logMap,boolean hideLog) {
        String percentStr = null;

        // Only maps carrying percent_report are sampled; the rest are always kept. If the profile
        // check returns false the map is kept before the key is read, so the key stays in the map
        // and also appears in the row text.
        if(logMap.containsKey("percent_report")){
            if(!
                    AppHost.Holder.INSTANCE.getInstance().isProfileIncomplete()){
                return false;
            }

            // When serializing (hideLog true) the key is removed from the stored map so it is not
            // written out; a later call then no longer finds it and keeps the map.
            if(hideLog){
                percentStr = logMap.remove("percent_report");
            }else {
                percentStr = logMap.get("percent_report");
            }
            if(percentStr!=null) {
                try {
                    int reportPercent = Integer.parseInt(percentStr);
                    // Keeps the map when the bucket is at or below the percent. Example: percent
                    // 30 keeps buckets 1..30 and discards bucket 45; a percent of 100 or more
                    // keeps every bucket, and 0 or below drops every bucket.
                    if (getRandomCount() > reportPercent) {
                        if (AppHost.getConfig().logEnabled) {
                            AppVersion.INSTANCE.logAdd("⚠️ discard action[" + logMap.get("action") + "]");
                            AppVersion.INSTANCE.logAdd(String.format(Locale.ENGLISH,"[ report percent %d, randomCount %d]", reportPercent, getRandomCount()));
                            AppVersion.INSTANCE.logAdd("------------------------");
                        }
                        return true;
                    }
                } catch (NumberFormatException e) {
                    // An unparseable percent is logged and the map is kept.
                    ImplLocator.getJoint().error("LogBuffer","parse percent int error ", e);
                }
            }
        }

        return false;
    }

    private int getRandomCount(){
        // The bucket is computed on first use and then reused, so all maps in this buffer are
        // sampled with the same value.
        if(randomCount==-1) {
            AppHost app = AppHost.Holder.INSTANCE.getInstance();
            String openIdStr = null;
            DebugImpl accountInfo = app.getUserState();
            if(accountInfo != null){
                openIdStr = accountInfo.getUserId();
            }
            // Falls back to the device id when the user id is null or blank; if both are missing
            // the hash is 0 and the bucket is 1, which passes any percent of 1 or more.
            if(openIdStr==null || StringsKt.isBlank(openIdStr)){
                DebugImpl fallbackInfo = app.getUserState();
                openIdStr = fallbackInfo != null ? fallbackInfo.getDid() : null;
            }
            int hashCode = getHashCodeByString(openIdStr);
            // Java's % keeps the sign of the hash, so the remainder lies in -99..99 and abs cannot
            // overflow; adding 1 gives 1..100. Example: hash -157 gives -57, then 58.
            randomCount = Math.abs(hashCode % 100) + 1;
        }
        return randomCount;
    }

    private String getRowLogString(HashMap<String,String> logMap) {
        // Sampling runs again here, now stripping the key; since the bucket is cached, a map kept
        // by add stays kept unless the profile check's result has changed in between.
        if(discard(logMap,true)) return null;

        StringBuilder result = new StringBuilder();
        Set<Map.Entry<String, String>> entries = logMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs with a blank key or value are left out.
            if (!(StringsKt.isBlank(key) || StringsKt.isBlank(value))) {
                result.append(key).append("=").append(value).append("`");
            }
        }
        // A map with no usable pairs yields null, which getLogData skips.
        if (result.length() == 0) return null;
        // Drops the trailing backtick and closes the row with |#|. Example: {a=1, b=2} becomes
        // a=1`b=2|#|, with pair order following HashMap iteration.
        result.deleteCharAt(result.length()-1);
        result.append("|#|");
        return result.toString();
    }

    public void add(HashMap<String, String> logMap) {
        if (logMap == null) return;
        // The first add on a buffer with no list creates it and starts the batch clock.
        if (logMaps == null) {
            this.logMaps = new ArrayList<>();
            this.logTime = System.currentTimeMillis();
        }

        // Debug echo only: ignoreKeys hides keys from this echo, not from the stored map.
        if(AppHost.getConfig().logEnabled) {
            AppVersion.INSTANCE.logAdd("---action[" + logMap.get("action") + "]");
            Set<Map.Entry<String, String>> entries = logMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!"action".equals(key)) {
                    Set<String> h = AppHost.getConfig().ignoreKeys;
                    if (h != null) {
                        if (h.contains(key)) {
                            continue;
                        }
                    }

                    AppVersion.INSTANCE.logAdd("---add:" + key + "=" + value);
                }
            }
            AppVersion.INSTANCE.logAdd("------------------------");
        }

        // Maps sampled out are dropped here without removing percent_report, so kept maps still
        // carry the key until they are serialized.
        if(discard(logMap,false)) return;
        if (logMaps != null) {
            logMaps.add(logMap);
        }
    }

    public StatBuffer copy() {
        // Copies by a JSON round-trip through JsonUtils, so the copy holds its own map objects.
        String jsonString = JsonUtils.toJson(this);
        return JsonUtils.fromJson(jsonString, StatBuffer.class);
    }

    /**
     * Concatenates the rows of all kept maps, or returns an empty string when there is no list. It
     * mutates the stored maps by removing percent_report.
     */
    public String getLogData() {
        String result = "";
        if (logMaps != null) {
            StringBuilder builder = new StringBuilder();
            for (HashMap<String, String> logMap : logMaps) {
                String logData = getRowLogString(logMap);
                if (!(logData == null || StringsKt.isBlank(logData))) {
                    builder.append(logData);
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public List<HashMap<String, String>> getLogMaps() {
        return logMaps;
    }

    public long getLogTime() {
        return logTime;
    }

    public boolean isEmpty() {
        return logMaps == null || logMaps.isEmpty();
    }

    /**
     * Due when the count reaches batchSize, or when a nonempty batch is older than flushDelayMs.
     * Example: with batchSize 50 and a 3000 ms delay, 10 events whose list is 5000 ms old are due,
     * but 1000 ms old they are not.
     */
    public boolean isWillSend() {
        boolean canSend = false;
        if (logMaps == null) return false;
        int size = logMaps.size();
        //log日志条数过大发送
        if (size >= AppHost.getConfig().batchSize) {
            canSend = true;
        } else {
            //距离log日志创建大于config.timeout 发送
            long timeout = AppHost.getConfig().flushDelayMs;
            final long currentTime = System.currentTimeMillis();
            if (logMaps.size() > 0 && ((currentTime - logTime) > timeout)) {
                canSend = true;
            }
        }
        return canSend;
    }

    /**
     * Starts an empty batch and restarts the clock; the cached bucket is kept.
     */
    public void reset() {
        this.logMaps = new ArrayList<>();
        this.logTime = System.currentTimeMillis();
    }

    /**
     * Replaces the list without touching logTime, so the batch age still comes from the earlier
     * clock.
     */
    public void setLogMaps(List<HashMap<String, String>> logMaps) {
        this.logMaps = logMaps;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }
}

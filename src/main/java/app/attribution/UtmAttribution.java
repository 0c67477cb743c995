/*
 * Parses a referrer string of key=value pairs into a map with lowercase keys on the first lookup,
 * and reads the source and campaign from that map. getParam builds and caches the map, so getTitle
 * and getSubtitle both go through it, and the referrer itself doubles as the icon name. Values
 * with an ATV prefix are turned from hex into bytes and XOR-ed before they are stored.
 */
package app.attribution;

import app.fitter.model.FitterInfo;
import kotlin.collections.MapsKt;

import kotlin.text.StringsKt;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Attribution read from the UTM parameters of a referrer string.
 */
public final class UtmAttribution implements FitterInfo {

    /**
     * The referrer is public and can be reassigned, but the map is rebuilt only while params is
     * null or empty, so a new referrer goes unseen once a non-empty map exists.
     */
    public String referrer;
    public final int type;

    public Map<String, String> params;

    public UtmAttribution(final int type, final String referrer) {
        this.referrer = referrer;
        this.type = type;
    }

    @Override
    public int getCode() {
        return type;
    }

    @Override
    public String getTitle() {
        // The fallback order is utm_source, then the youtubeads entry, then the literal "(not
        // set)" when the referrer mentions appnext or gclid in any case; otherwise the result is
        // null.
        String source = getParam("utm_source");
        if (source == null || StringsKt.isBlank(source)) {
            source = getParam("youtubeads");
        }
        if (source == null || StringsKt.isBlank(source)) {
            final String referrer = this.referrer;
            final String lowerReferrer = referrer == null ? null : referrer.toLowerCase(Locale.getDefault());
            if ((lowerReferrer != null && StringsKt.contains(lowerReferrer, "appnext", false))
                || (lowerReferrer != null && StringsKt.contains(lowerReferrer, "gclid", false))) {
                source = "(not set)";
            }
        }
        return source;
    }

    @Override
    public String getSubtitle() {
        return getParam("utm_campaign");
    }

    public String getParam(final String key) {
        if (params == null || params.isEmpty()) {
            if (referrer == null || StringsKt.isBlank(referrer)) {
                params = null;
            } else {
                String json = referrer;
                // The whole referrer is URL-decoded only when it has no '='. This turns an encoded
                // string such as utm_source%3Dx%26utm_campaign%3Dy into
                // utm_source=x&utm_campaign=y before splitting. If decoding fails, the raw text is
                // kept.
                if (json != null && !StringsKt.isBlank(json)
                    && !StringsKt.contains(json, "=", false)) {
                    try {
                        json = URLDecoder.decode(json, "UTF-8");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                Map<String, String> params = null;
                if (json != null && !StringsKt.isBlank(json)) {
                    final int first = StringsKt.indexOf(json, '=', 0, false);
                    final int last = StringsKt.indexOf(json, '&', 0, false);
                    if (first >= 0) {
                        final ArrayList<String> all = new ArrayList<>();
                        // The string is split on '&' only when the first '&' comes after index 0;
                        // otherwise the whole string is treated as a single pair.
                        if (last > 0) {
                            all.addAll(StringsKt.split(json, new String[]{String.valueOf('&')}, false, 0));
                        } else {
                            all.add(json);
                        }
                        params = new LinkedHashMap<>();
                        for (String p : all) {
                            final int index = StringsKt.indexOf(p, '=', 0, false);
                            // A pair is skipped when it has no '=' or when '=' is its first or
                            // last character, as in "=x" or "k="; pairs with a blank key or value
                            // are skipped as well.
                            if (index > 0 && index != p.length() - 1) {
                                final String k = p.substring(0, index);
                                String v = p.substring(index + 1);
                                if (!StringsKt.isBlank(k) && !StringsKt.isBlank(v)) {
                                    try {
                                        v = URLDecoder.decode(v, "UTF-8");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // "ATV" values are hex strings XOR-ed with a fixed key
                                    if (v != null && !StringsKt.isBlank(v) && StringsKt.startsWith(v, "ATV", false)) {
                                        try {
                                            // Every "ATV" in the value is removed, not only the
                                            // leading one.
                                            final String d = StringsKt.replace(v, "ATV", "", false);
                                            final int length = d.length();
                                            // For v = ATV4142, d is 4142, length is 4 and len is
                                            // 2, giving the bytes 0x41 and 0x42. An odd length
                                            // throws here, and the catch below then leaves v as
                                            // the URL-decoded text.
                                            if (length % 2 != 0) {
                                                throw new IllegalArgumentException("Hex string has odd number of characters");
                                            }
                                            final int len = length / 2;
                                            final byte[] b = new byte[len];
                                            for (int i = 0; i < length; i += 2) {
                                                final String hex = d.substring(i, i + 2);
                                                MapsKt.mapCapacity(16);
                                                b[i / 2] = (byte) Integer.parseInt(hex, 16);
                                            }
                                            final byte[] keyBytes = "XOR_KEY_PLACEHOLDER".getBytes(kotlin.text.Charsets.UTF_8);
                                            final byte[] bytes = new byte[len];
                                            // The key bytes repeat cyclically, so a key of n bytes
                                            // wraps back to its start at index n.
                                            for (int i = 0; i < len; i++) {
                                                bytes[i] = (byte) (b[i] ^ keyBytes[i % keyBytes.length]);
                                            }
                                            v = new String(bytes, kotlin.text.Charsets.UTF_8);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    // Keys are lowercased with the default locale, so callers must
                                    // look them up in lowercase. When a key repeats, its last
                                    // value wins.
                                    final String key1 = k.toLowerCase(Locale.getDefault());
                                    if (v == null) {
                                        v = "";
                                    }
                                    params.put(key1, v);
                                }
                            }
                        }
                    }
                }
                // With no '=' anywhere, the map stays empty, so every later getParam call parses
                // the referrer again.
                if (params == null) {
                    params = new HashMap<>();
                }
                String source = "";
                final String referrer = this.referrer;
                // The text youtubeads anywhere in the referrer (case-sensitive) sets that entry,
                // overwriting any parsed youtubeads value.
                if (referrer != null && StringsKt.contains(referrer, "youtubeads", false)) {
                    source = "youtubeads";
                }
                if (!StringsKt.isBlank(source)) {
                    params.put("youtubeads", source);
                }
                this.params = params;
            }
        }
        // A blank key still triggers parsing but always yields null.
        if (StringsKt.isBlank(key)) {
            return null;
        }
        final Map<String, String> p = params;
        return p == null || p.isEmpty() ? null : p.get(key);
    }

    @Override
    public String getIconName() {
        return referrer;
    }
}

/*
 * Signs request parameters: it copies them into a key-sorted map, builds a query string with the
 * configured secret added, and stores its lowercase MD5 hex under "sign" in the returned copy,
 * leaving the input map unchanged.
 */
package app.sign;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import app.params.ReportParams;

import kotlin.text.StringsKt;

/**
 * 网络接口签名类
 */
public final class RequestSigner {

    public static final Map<String, String> sign(Map<String, String> params) {

        // md5 of the key-sorted "key=value" pairs joined by '&', followed by '&' and the secret
        TreeMap<String, String> newParams = new TreeMap<>();
        // A null map is signed as if it were empty.
        if (params != null) {
            newParams.putAll(params);
        }

        StringBuilder paramsStringValue = new StringBuilder();
        String key;
        String value;
        for (Map.Entry<String, String> entry : newParams.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            // Blank keys and null values are left out of the signed string but still remain in the
            // returned map.
            if (!StringsKt.isBlank(key) && value != null) {
                paramsStringValue.append(key)
                        .append("=")
                        .append(value)
                        .append("&");
            }
        }
        // Drops the trailing '&'; an empty string stays empty.
        paramsStringValue.setLength(paramsStringValue.length() - 1 < 0 ? 0 : paramsStringValue.length() - 1);

        String signSecret = ReportParams.INSTANCE.getNetworkConfig().method;
        // The network config's method value acts as the secret, joined with '&' unless it already
        // starts with one: "a=1&b=2" plus the secret becomes "a=1&b=2&secret".
        String sign = paramsStringValue.toString() + (!StringsKt.startsWith(signSecret, "&", false) ? "&" + signSecret : signSecret);

        String md5Sign = "";

        byte[] signBytes = sign.getBytes(kotlin.text.Charsets.UTF_8);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(signBytes);
            byte[] digest = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                String hexStr = Integer.toHexString(b & 0xff);
                // Pads each byte to two hex digits, so 0x0A becomes "0a" and the result is always
                // 32 characters.
                if (hexStr.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hexStr);
            }
            md5Sign = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // sign stays empty
        }
        // Any incoming "sign" entry was included in the signed string and is now overwritten.
        newParams.put("sign", md5Sign);
        return newParams;
    }

}

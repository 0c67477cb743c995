/*
 * Builds a text fingerprint of the running app's signing certificates. Each signature is
 * SHA1-hashed, Base64-encoded and joined with colons. An empty string is returned if the package
 * or the algorithm is unavailable.
 */
package app.signature2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureHelper {
    public static final String getSignatureHash(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder builder = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            for (Signature item : signatures) {
                digest.update(item.toByteArray());
                // digest() also resets the MessageDigest, so each signature is hashed on its own
                // rather than chained onto the previous one.
                String _temp = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
                builder.append(_temp).append(":");
            }
            // Drops the trailing colon, so two signatures give "h1:h2"; with none, the builder
            // stays empty.
            if (builder.length() > 0) builder.setLength(builder.length() - 1);
            return builder.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ex) {
            return "";
        }
    }
}

package core;

import android.util.Patterns;

/** The pay SDK's check of the KYC page's second field, the payer's e-mail (the order's email). */
public final class Config2 {
    private Config2() {
    }

    public static boolean isValidIdNumber(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}

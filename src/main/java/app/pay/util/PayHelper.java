/*
 * Static helpers for the payment screens: building query URLs, checking card form input and
 * styling its hints, loading images with Glide, and starting a payment through the BankInfo that
 * PayTypeFactory returns for a code. Further helpers read the device advertising id over raw
 * binder calls and parse a byte header carrying a timestamp and a lifetime. The rest AES-encrypt
 * strings to Base64 and back. Several methods return null, false or an empty array on bad input
 * rather than throwing, and buildUrl, loadImage and the AES methods print and swallow exceptions.
 */
package app.pay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;

import com.bumptech.glide.request.RequestOptions;


import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import pay.report.ReportCallback;
import pay.report.ReportLock;

import ads.AdInfo;

import channel.BankInfo;

import paytype.PayTypeFactory;

import crypto.KeyGenerator;

import common.AdServiceConnection;

import androidx.core.content.ContextCompat;

public class PayHelper {

    public static int lastCode;

    public static int retryCount;

    /**
     * Null-safe: a null order gives null instead of throwing.
     */
    public static String phoneNumberOf(PayOrder order) {
        return order == null ? null : order.getPhoneNumber();
    }

    /**
     * 安全解密
     */
    public static String decryptSafely(String content) {
        // Null or empty input returns null before any decryption; any exception escaping
        // decryptAes is also turned into null.
        if (TextUtils.isEmpty(content)) return null;
        try {
            return decryptAes(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends the map's pairs to base + append in the map's iteration order, skipping a null key
     * or value and URL-encoding only values, e.g. {q: "a b"} gives base + append + "?q=a+b". With
     * no usable pairs the URL gets no '?'.
     */
    public static String buildUrl(String base, String append, Map<String, String> map) {
        String url = base + append;
        // Holds the ReportLock class monitor while the query string is built.
        synchronized (ReportLock.class) {
            StringBuilder sb = new StringBuilder();
            try {
                boolean isFirst = true;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key == null || value == null) continue;
                    if (isFirst) isFirst = false;
                    else sb.append("&");
                    sb.append(key);
                    sb.append("=");
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                }
            } catch (Exception e) {
                // An encoding failure or a null map is printed, and whatever was built so far is
                // still used as the query.
                e.printStackTrace();
            }
            append = sb.toString();
        }
        return !TextUtils.isEmpty(append) ? url + "?" + append : url;
    }

    /**
     * 获取GoogleId
     */
    @SuppressLint("WrongConstant")
    public static AdInfo fetchAdvertisingId(Context context) throws Exception {
        // The binder wait below can stall, so calls on the main thread are refused up front.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");
        // Throws PackageManager.NameNotFoundException when the Play Store package is absent,
        // ending the lookup before any bind.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        AdServiceConnection connection = new AdServiceConnection();
        Intent serviceIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
        serviceIntent.setPackage("com.google.android.gms");
        // bindService returning false means the advertising id service could not be bound.
        if (!context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE))
            throw new IOException("Google Play connection failed");
        try {
            String id;
            // A connection serves one lookup; the flag makes a second use fail.
            if (connection.connected) throw new IllegalStateException();
            connection.connected = true;
            // Waits until the service connection hands over its binder.
            IBinder iBinder = connection.binders.take();
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction code 1 returns the id string after the reply's exception header.
                iBinder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            Parcel transact = Parcel.obtain();
            Parcel parcel = Parcel.obtain();
            try {
                transact.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                transact.writeInt(1);
                // Transaction code 2, sent with the int 1 after the token, replies with an int
                // that is read and dropped.
                iBinder.transact(2, transact, parcel, 0);
                parcel.readException();
                parcel.readInt();
            } finally {
                parcel.recycle();
                transact.recycle();
            }
            return new AdInfo(id, 2);
        } finally {
            // Unbinds even when a transaction throws, so the binding does not outlive the call.
            context.unbindService(connection);
        }
    }

    /**
     * 支付任务
     */
    public static void startPaymentFlow(Context context, String code, PaymentOption option, String paymentCode, ReportCallback listener) {
        // A missing code, option or paymentCode completes the listener at once; listener must be
        // non-null on every path.
        if (TextUtils.isEmpty(paymentCode) || option == null || TextUtils.isEmpty(code)) {
            listener.onComplete();
            return;
        }
        // 获取BankInfo对象
        BankInfo bank = PayTypeFactory.getPayType(code);
        // A code with no BankInfo also only completes the listener.
        if (bank != null) bank.startPayment(context, option, paymentCode, listener);
        else listener.onComplete();
    }

    /**
     * Marks the field and hint as invalid by swapping the field background and setting the hint
     * text and its colour.
     */
    public static void showInvalidField(EditText editText, TextView tv, int errorResId) {
        editText.setBackgroundResource(R.drawable.y2);
        tv.setText(errorResId);
        tv.setTextColor(ContextCompat.getColor(editText.getContext(), R.color.d3));
    }

    /**
     * An empty value or validation == true shows emptyStringRes in the error style; otherwise the
     * field gets the normal background and the hint shows errorStringRes in the normal colour.
     */
    public static void validateField(EditText et, String fieldValue, TextView errorHintView, int emptyStringRes, int errorStringRes, boolean validation) {
        if (TextUtils.isEmpty(fieldValue)) {
            showInvalidField(et, errorHintView, emptyStringRes);
        } else if (validation) {
            showInvalidField(et, errorHintView, emptyStringRes);
        } else {
            et.setBackgroundResource(R.drawable.y0);
            errorHintView.setTextColor(ContextCompat.getColor(et.getContext(), R.color.z3));
            errorHintView.setText(errorStringRes);
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(ImageView imageView, String url, int errorResId) {
        try {
            // A null view or empty url does nothing; errorResId serves as both placeholder and
            // error image, and any exception during Glide setup is printed and ignored.
            if (imageView != null && !TextUtils.isEmpty(url))
                com.bumptech.glide.Glide
                        .with(imageView.getContext())
                        .load(url)
                        .apply(new RequestOptions().placeholder(errorResId).error(errorResId))
                        .listener(null)
                        .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查卡号
     */
    public static boolean isValidCardNumber(String cardNumber) {
        // Checks length only: 13 to 19 characters inclusive.
        return !TextUtils.isEmpty(cardNumber) && cardNumber.length() >= 13 && cardNumber.length() <= 19;
    }

    /**
     * 检查CVV号
     */
    public static boolean isValidCvv(String cvv) {
        // Exactly three characters.
        return !TextUtils.isEmpty(cvv) && cvv.length() == 3;
    }

    /**
     * 核验有效期
     */
    public static boolean isValidExpiry(String month, String year) {
        // isExpired carries the validity result: month must be two characters and year four before
        // any parsing.
        boolean isExpired = !TextUtils.isEmpty(month) && month.length() == 2 && !TextUtils.isEmpty(year) && year.length() == 4;
        if (isExpired) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis()));
                int nowYear = calendar.get(Calendar.YEAR);
                int nowMonth = calendar.get(Calendar.MONTH) + 1;
                int monthNum = Integer.parseInt(month);
                int yearNum = Integer.parseInt(year);
                // Valid when month is 1 to 12 and year*100+month is not before the current one, so
                // the current month passes; e.g. in month 5 of year Y, "04" with Y gives Y*100+4 <
                // Y*100+5 and fails.
                isExpired = 1 <= monthNum && monthNum <= 12 && yearNum >= nowYear && yearNum * 100 + monthNum >= nowYear * 100 + nowMonth;
            } catch (NumberFormatException e) {
                // Non-digit input counts as invalid instead of throwing.
                isExpired = false;
            }
        }
        return isExpired;
    }

    /**
     * 检查卡号信息
     */
    public static boolean isValidCardDetails(String cardNumber, String cardName, String month, String year, String cvv) {
        boolean cardNumberValid = isValidCardNumber(cardNumber);
        // Name must be 1 to 46 characters; every check runs even after one fails.
        boolean cardNameValid = !TextUtils.isEmpty(cardName) && cardName.length() <= 46;
        boolean expiryValid = isValidExpiry(month, year);
        boolean cvvValid = isValidCvv(cvv);
        return cardNumberValid && cardNameValid && expiryValid && cvvValid;
    }

    /**
     * 检查数据头格式
     */
    public static boolean hasValidHeader(byte[] arr) {
        boolean isValid = false;
        // Requires at least 16 bytes, byte value 45 at index 13, and the first byte equal to 32 at
        // index 15 or later, so at least one byte lies between index 14 and it.
        if (arr != null && arr.length > 15) {
            if (arr[13] == 45) {
                int spaceIndex = -1;
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i] == 32) {
                        spaceIndex = i;
                        break;
                    }
                }
                isValid = spaceIndex > 14;
            }
        }
        return isValid;
    }

    /**
     * 拷贝字节数组
     */
    public static byte[] copyRange(byte[] arr, int start, int end) {
        // The result has end - start bytes; when end passes arr.length the tail stays zero, e.g. a
        // 10-byte arr with start 8 and end 12 gives 2 copied bytes and 2 zeros. end < start throws
        // IllegalArgumentException.
        int length = end - start;
        if (length < 0) throw new IllegalArgumentException(start + " > " + end);
        byte[] bytes = new byte[length];
        System.arraycopy(arr, start, bytes, 0, Math.min(arr.length - start, length));
        return bytes;
    }

    /**
     * 判断是否过期
     */
    public static boolean isExpiredToken(byte[] array) {
        String[] split = null;
        if (hasValidHeader(array)) {
            // Bytes 0 to 12 are read as a decimal millisecond timestamp, and bytes 14 up to the
            // first 32 byte as a lifetime in seconds.
            String s = new String(copyRange(array, 0, 13));
            int secondSpaceIndex = -1;
            for (int i = 0; i < array.length; i++) {
                if (array[i] == 32) {
                    secondSpaceIndex = i;
                    break;
                }
            }
            split = new String[]{s, new String(copyRange(array, 14, secondSpaceIndex))};
        }
        if (split != null && split.length == 2) {
            String timestampStr = split[0];
            while (timestampStr.startsWith("0")) timestampStr = timestampStr.substring(1);
            long timestampMillis = Long.parseLong(timestampStr);
            long expirationSeconds = Long.parseLong(split[1]);
            // Expired once now passes timestamp + seconds*1000, e.g. timestamp 1000 with lifetime
            // 60 expires after 61000 ms. Non-digit bytes make parseLong throw
            // NumberFormatException to the caller; a header failing hasValidHeader gives false.
            return System.currentTimeMillis() > expirationSeconds * 1000L + timestampMillis;
        }
        return false;
    }

    /**
     * 获取包名数组
     */
    public static String[] getPackageNames(Context mContext, String code) {
        // 获取BankInfo对象
        BankInfo bankInfo = PayTypeFactory.getPayType(code);
        if (bankInfo != null) {
            String[] strings = bankInfo.listPackages(mContext);
            // Never returns null: a missing BankInfo or a null package list gives an empty array.
            return strings == null ? new String[0] : strings;
        }
        return new String[0];
    }

    /**
     * Each check delegates to the platform default X509TrustManager, looked up again on every
     * call; getAcceptedIssuers reports no issuers.
     */
    public static class AllTrustManager implements X509TrustManager {

        // 委托系统默认的信任管理器校验证书
        private static X509TrustManager systemTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform default trust store.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
                }
            } catch (GeneralSecurityException e) {
                // Lookup failures surface as CertificateException, so the check fails rather than
                // passes.
                throw new CertificateException(e);
            }
            throw new CertificateException("No system X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            systemTrustManager().checkClientTrusted(certs, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            systemTrustManager().checkServerTrusted(certs, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    // 解密
    public static String decryptAes(String srcContent) {
        // The key is KeyGenerator.generate for an index 0 to 15 from a Random seeded with the
        // current time; its bytes serve as both AES key and IV, and a failing init ends in null.
        String key = KeyGenerator.generate(new Random(System.currentTimeMillis()).nextInt(16));
        if (!TextUtils.isEmpty(srcContent)) {
            try {
                byte[] rawKey = key.getBytes();
                byte[] encrypted = Base64.decode(srcContent, Base64.DEFAULT);
                // NoPadding requires input that is a whole number of blocks, which encryptAes
                // produces by zero-filling.
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rawKey, "AES"), new IvParameterSpec(rawKey));
                byte[] original = cipher.doFinal(encrypted);
                if (original == null) return "";
                // Stops at the first zero byte, dropping the zero fill that encryptAes adds; text
                // with an embedded zero byte is cut there.
                int size = 0;
                for (byte b : original) {
                    if (b == 0) break;
                    size++;
                }
                // Decoded with the platform default charset, matching the getBytes() call in
                // encryptAes.
                return new String(original, 0, size);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    // 加密
    public static String encryptAes(String srcContent) {
        String key = KeyGenerator.generate(new Random(System.currentTimeMillis()).nextInt(16));
        try {
            byte[] rawKey = key.getBytes();
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            // A null srcContent throws NullPointerException here, which is caught and returned as
            // null.
            byte[] dataBytes = srcContent.getBytes();
            int plaintextLength = dataBytes.length;
            // Zero-fills up to the next block multiple, e.g. 20 bytes with a 16-byte block become
            // 32; exact multiples, including empty input, stay as they are.
            if (plaintextLength % blockSize != 0)
                plaintextLength += blockSize - plaintextLength % blockSize;
            byte[] plaintextBytes = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintextBytes, 0, dataBytes.length);
            SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(rawKey);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(plaintextBytes);
            // Base64.DEFAULT wraps lines; decryptAes decodes with the same flag.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

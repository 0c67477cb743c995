/*
 * Manages the remembered last-used payment option: clearHistory resets it in preferences, and
 * getInstalledAppData builds a list entry describing an installed app from its package name.
 */
package pay.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.brilebex.paysdk.pay.model.PayNativeListData;
import com.brilebex.paysdk.pay.model.PaymentOption;

import log.Logger;
import util.PrefsUtil;

public class PayHistoryUtil {
	public static final Logger.LogTag logTag = new Logger.LogTag("PayHistoryUtil");
	/**
	 * Told whether the last-used option can be offered again (HistoryLoadCallback).
	 */
	public interface PayHistoryCallback {
		void onSuccess(PayNativeListData data);

		void onFail();
	}

	/**
	 * Writes PaymentOption.NULL under historyPaymentOption; a null context does nothing.
	 */
	public static void clearHistory(Context context) {
		if(context == null) {
			return;
		}
		Logger.info(logTag,"clearHistory");
		PrefsUtil.put(context, "historyPaymentOption", PaymentOption.NULL);
	}

	/**
	 * Throws NameNotFoundException when pkg is not installed. Returns null when pkg or the app
	 * label is empty, or when no icon loads. Otherwise the entry has type 3, the label as name,
	 * pkg as code and enable set to 1.
	 */
	public static PayNativeListData getInstalledAppData(Context context, String pkg)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getApplicationContext().getPackageManager();
		final PackageInfo packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_GIDS);
		if(packageInfo != null) {
			final String name =
					 packageInfo.applicationInfo.loadLabel(pm).toString();
			final Drawable icon =
					packageInfo.applicationInfo.loadIcon(pm);
			
			if(!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(name) &&
				(icon != null)) {
				return new PayNativeListData.Builder(
						3, name).code(pkg).
						enable(1).
						icon(icon).build();
			}
		}
		return null;
	}
}

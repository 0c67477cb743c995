/*
 * Checks whether a remembered net-banking option is still offered, using the server's net-banking
 * list response. A failed request or an empty list reports failure. Otherwise it caches both lists
 * under key and looks for an enabled bank with the remembered code. A match confirms the
 * remembered entry; no match clears the saved history and reports failure.
 */
package pay.report;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ResponseCallback;

import com.brilebex.paysdk.pay.model.NetBanking;
import com.brilebex.paysdk.pay.model.PayNativeListData;
import com.brilebex.paysdk.pay.network.response.NetBankingListResponse;

import log.Logger;

public class NetBankingCheckCallback implements ResponseCallback {
	
	/**
	 * Cache key for both net-banking maps; an empty key leaves the caches untouched.
	 */
	public final String key;
	public final PayNativeListData listData;
	public final PayHistoryUtil.PayHistoryCallback listener;
	public final Context context;

	public NetBankingCheckCallback(String key, PayNativeListData listData,
								   PayHistoryUtil.PayHistoryCallback listener, Context context) {
		this.key = key;
		this.listData = listData;
		this.listener = listener;
		this.context = context;
	}

	/**
	 * A network failure keeps the saved history; only a successful lookup that finds no match
	 * clears it.
	 */
	@Override
	public void onFailure(Exception e, Object tag) {
		Logger.info(PayHistoryUtil.logTag, "checkNetBanking onResponseFailure");
		if(listener != null) {
			listener.onFail();
		}
	}

	@Override
	public void onSuccess(Object result, Object tag, boolean unchanged) {
		NetBankingListResponse response = (NetBankingListResponse)result;
		Logger.info(PayHistoryUtil.logTag, "checkNetBanking onResponseSuccess");
		if((response == null) || (response.getAllList() == null) ||
				(response.getAllList().size()==0)) {
			if(listener != null) {
				listener.onFail();
			}
			return;
		}

		PaymentListCache.cacheNetBankings(key, response.getAllList());
		PaymentListCache.cachePopularNetBankings(key, response.getPopularList());

		for(NetBanking data : response.getAllList()) {
			// TextUtils.equals treats two null codes as equal. On a match the listener gets the
			// original listData, not the server's bank entry.
			if(data.isEnable() && TextUtils.equals(listData.code, data.getCode())) {
				if(listener != null) {
					listener.onSuccess(listData);
				}
				return;
			}
		}
		// The saved bank is no longer available
		PayHistoryUtil.clearHistory(context);
		if(listener != null) {
			listener.onFail();
		}
	}

}

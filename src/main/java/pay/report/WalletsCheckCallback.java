/*
 * Checks whether a remembered wallet is still usable, using the server's wallet list response. A
 * failed request or an empty list reports failure. Otherwise the list is cached globally, and the
 * listener is told success only for a wallet that is enabled, matches the remembered code and
 * passes PayTypeFactory.isEnabled for key. If none qualifies, the saved history is cleared and
 * failure is reported.
 */
package pay.report;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ResponseCallback;

import com.brilebex.paysdk.pay.model.PayNativeListData;
import com.brilebex.paysdk.pay.model.PaymentOption;
import com.brilebex.paysdk.pay.model.Wallets;
import com.brilebex.paysdk.pay.network.response.WalletsListResponse;

import paytype.PayTypeFactory;
import log.Logger;

public class WalletsCheckCallback implements ResponseCallback {
	
	public final PayNativeListData listData;
	public final PayHistoryUtil.PayHistoryCallback listener;
	public final Context context;
	/**
	 * Key passed to PayTypeFactory.isEnabled; unlike in the net-banking check, it is not used as a
	 * cache key.
	 */
	public final String key;

	public WalletsCheckCallback(PayNativeListData listData,
								String key, PayHistoryUtil.PayHistoryCallback listener, Context context) {
		this.listData = listData;
		this.key = key;
		this.listener = listener;
		this.context = context;
	}

	/**
	 * A network failure leaves the saved history in place.
	 */
	@Override
	public void onFailure(Exception e, Object tag) {
		Logger.info(PayHistoryUtil.logTag, "checkWallets onResponseFailure");
		if(listener != null) {
			listener.onFail();
		}
	}

	@Override
	public void onSuccess(Object result, Object tag, boolean unchanged) {
		WalletsListResponse response = (WalletsListResponse)result;
		Logger.info(PayHistoryUtil.logTag, "checkWallets onResponseSuccess");
		if((response == null) || (response.getAllList() == null) ||
				(response.getAllList().size()==0)) {
			if(listener != null) {
				listener.onFail();
			}
			return;
		}
		// Each successful response replaces the shared wallets cache, whatever key this check was
		// made for.
		PaymentListCache.cacheWallets(response.getAllList());
		for(Wallets data : response.getAllList()) {
			if(data.isEnable() && TextUtils.equals(listData.code, data.getCode()) 
					&& PayTypeFactory.isEnabled(key, PaymentOption.WALLETS, 
					data.getCode())) {
				if(listener != null) {
					listener.onSuccess(listData);
				}
				return;
			}
		}
		// The saved wallet is no longer available
		PayHistoryUtil.clearHistory(context);
		if(listener != null) {
			listener.onFail();
		}
	}
	
}

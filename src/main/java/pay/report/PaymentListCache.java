/*
 * Process-wide static caches of payment lists filled from server responses. Full and popular
 * net-banking lists are kept per id, while wallets form one list that each call replaces. Each
 * cache stores new objects built from the given items.
 */
package pay.report;

import android.text.TextUtils;

import com.brilebex.paysdk.pay.model.Card;
import com.brilebex.paysdk.pay.model.NetBanking;
import com.brilebex.paysdk.pay.model.Wallets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentListCache {
	public static final List<Wallets> wallets = new ArrayList<>();
	public static final List<Card> cards = new ArrayList<>();
	public static final Map<String, List<NetBanking>> allNetBankings = new HashMap<>();
	public static final Map<String, List<NetBanking>> popularNetBankings = new HashMap<>();

	/**
	 * Replaces the whole entry for payo_id, and an empty id is ignored; writers lock on the map
	 * itself.
	 */
	public static void cacheNetBankings(String payo_id, List<NetBanking> netBankings) {
		if(TextUtils.isEmpty(payo_id)) {
			return;
		}
		synchronized(allNetBankings) {
			List<NetBanking> cacheNetBankings = new ArrayList<>();
			for(NetBanking item : netBankings) {
				NetBanking nb = new NetBanking(item);
				cacheNetBankings.add(nb);
			}
			allNetBankings.put(payo_id, cacheNetBankings);
		}
	}

	public static void cachePopularNetBankings(String payo_id, List<NetBanking> netBankings) {
		if(TextUtils.isEmpty(payo_id)) {
			return;
		}
		synchronized(popularNetBankings) {
			List<NetBanking> cacheNetBankings = new ArrayList<>();
			for(NetBanking item : netBankings) {
				NetBanking nb = new NetBanking(item);
				cacheNetBankings.add(nb);
			}
			popularNetBankings.put(payo_id, cacheNetBankings);
		}
	}

	/**
	 * Clears and refills the single wallets list under its own lock, so a reader holding that lock
	 * never sees a half-filled list.
	 */
	public static void cacheWallets(List<Wallets> wallets) {
		synchronized(PaymentListCache.wallets) {
			PaymentListCache.wallets.clear();
			for(Wallets wallet : wallets) {
				PaymentListCache.wallets.add(new Wallets(wallet));
			}
		}
	}
}

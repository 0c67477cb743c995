package vip;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

import com.dradalio.app.model.main.me.CommonConf;
import com.android.billingclient.api.Purchase;
import com.dradalio.app.model.alive.VipStateData;
import com.dradalio.app.model.pay.SubscriptionGood;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import java.util.List;

import app.base.BaseViewModel;
import app.livedata.ObservableValue;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * State of the VIP subscription page: the goods on offer and the good being bought.
 */
public final class VipSubscribeViewModel extends BaseViewModel {

    /**
     * The goods on offer; SubscriptionSelectHandler marks the tapped one as selected.
     */
    public final NLive<List<SubscriptionGood>> goodsLive = new NLive<>(null, 1);

    /**
     * The banner pages (CommonConfAltItem); starts with no value.
     */
    public final NLive<List<CommonConf>> bannerLive = new NLive<>(null, 1);

    /**
     * Lets the click spans of the agreement text receive taps.
     */
    public final Lazy<MovementMethod> movementMethod = LazyKt.lazy(LinkMovementMethod::getInstance);

    /**
     * The good being bought; the subscription result is reported for it.
     */
    public final ObservableValue<SubscriptionGood> selectedGood = new ObservableValue<>(null, 1);

    /**
     * A subscription Play reports bought (SubscriptionPurchaseListener); PurchaseAcknowledgeCallback
     * sends it to the server for verification.
     */
    public final NLive<Purchase> purchaseLive = new NLive<>(null, 1);

    /**
     * The scene the page was opened from (the activity's from), reported with a failed purchase.
     */
    public String referer = "";

    /**
     * The server's answer to a purchase sent for verification (PurchaseAcknowledgeCallback).
     */
    public final NLive<VipStateData> liveState = new NLive<>(null, 1);
}

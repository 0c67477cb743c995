package vip;

import com.dradalio.app.model.main.me.CommonConfPack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the "subscription" section of a loaded conf pack to the VIP page's view model; a missing
 * pack gives no list.
 */
public final class VipMessageObserver implements Function1<CommonConfPack, Unit> {
    public final VipViewModel viewModel;

    public VipMessageObserver(VipViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(CommonConfPack pack) {
        this.viewModel.commonConfLive.setValue(pack != null ? pack.getSubscription() : null);
        return Unit.INSTANCE;
    }
}

/*
 * View model that holds a JointImplK helper built with 4 and an NLive for the common config list,
 * which starts at null.
 */
package vip;

import app.startup.JointImplK;

import com.dradalio.app.model.main.me.CommonConf;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import java.util.List;

import app.base.BaseViewModel;

public final class VipViewModel extends BaseViewModel {

    public final JointImplK helper = new JointImplK(4);
    public final NLive<List<CommonConf>> commonConfLive = new NLive<>(null, 1);
}

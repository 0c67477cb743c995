/*
 * Holds the state of a settings screen as a view model: a ParcelHolder built with 4, live data for
 * an EmptyModel response, and list live data of SettingModel entries, both built with null and 1.
 */
package app.feedback;

import com.dradalio.app.model.setting.SettingModel;
import com.dradalio.app.sns.feature.frame.network.model.NLive;
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel;

import app.livedata.ListLiveData;

import compat.ParcelHolder;

import app.base.BaseViewModel;

public final class SettingViewModel extends BaseViewModel {

    public final ParcelHolder settingList = new ParcelHolder(4);
    public final NLive<EmptyModel> emptyLiveData = new NLive<>(null, 1);

    public final ListLiveData<SettingModel> settingLiveData = new ListLiveData<>(null, 1);

}

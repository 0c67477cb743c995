/*
 * Builds home-list requests through MiscApi and returns them as a Flow.
 */
package app.home;

import com.dradalio.app.model.main.reco.HomeListData;
import com.dradalio.app.net.api.MiscApi;

import app.api.ApiServiceFactory;
import app.net.service.HomeListKt;
import app.storage2.UserSession;

import kotlinx.coroutines.flow.Flow;

public final class HomeListRepository {

    public final Flow<HomeListData> fetchList(final int page, final String abId) {
        final String tabList;
        // Only page 1 also requests /misc/common_conf. Later pages ask for /reco/photo_users
        // alone.
        if (page == 1) {
            tabList = "/reco/photo_users,/misc/common_conf";
        }
        else {
            tabList = "/reco/photo_users";
        }
        MiscApi api = ApiServiceFactory.getService(MiscApi.class);
        // Apart from the tab list, page and abId, the arguments match fetchDefaultList's call.
        return HomeListKt.getHomeList(api, tabList, page, "reco", 0, null, abId, "home_banner", 24, null);
    }

    /**
     * Requests only /misc/common_conf as page 1, using the abId stored in the user session.
     */
    public final Flow<HomeListData> fetchDefaultList() {
        String tabList = "/misc/common_conf";
        MiscApi api = ApiServiceFactory.getService(MiscApi.class);
        String abId = UserSession.ConfigHolder.getAbId();

        return HomeListKt.getHomeList(api, tabList, 1, "reco", 0, null, abId, "home_banner", 24, null);
    }

}

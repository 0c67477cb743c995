/*
 * Holds state for a points history list: a PointsRepository, a Page, and pointsDetails, an NLive
 * for a list of PointsDetail entries. Nothing here fetches or fills them.
 */
package app.viewmodel2;

import com.dradalio.app.model.Page;
import com.dradalio.app.model.main.me.PointsDetail;
import com.dradalio.app.sns.feature.frame.network.model.NLive;

import java.util.List;

import app.base.BaseViewModel;
import app.livedata.ListLiveData;
import points.PointsRepository;

public final class PointsHistoryViewModel extends BaseViewModel {

    public final PointsRepository pager = new PointsRepository(4);

    public final Page page = new Page();

    public final NLive<List<PointsDetail>> pointsDetails = new NLive<>(null, 1);

    public PointsHistoryViewModel() {
        new ListLiveData<>(null, 1);
    }
}

package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.main.me.PointsDetail;
import com.dradalio.app.model.main.me.ProfitPoint;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.PackList;

@ServiceApi(service = NetService.Withdraw)
public interface WithdrawApi {
    /**
     * target is sent here and again in getPointsList, so both calls can be aimed at the same
     * account view.
     */
    @tk.e_2
    @tk.o_2("point")
    xi.d_2<ProfitPoint> getProfitPoint(@tk.c_2("target") String target);

    /**
     * Pages by page and size, and also sends dataKey under the field name data_key.
     */
    @tk.e_2
    @tk.o_2("point_list")
    xi.d_2<PackList<PointsDetail>> getPointsList(
            @tk.c_2("tag") String tag,
            @tk.c_2("page") int page,
            @tk.c_2("size") int size,
            @tk.c_2("target") String target,
            @tk.c_2("data_key") String dataKey
    );
}

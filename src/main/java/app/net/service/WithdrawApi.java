/*
 * Declares the withdraw service calls. getProfitPoint decodes the ProfitPoint for a target, and
 * getPointsList decodes a paged PackList of PointsDetail selected by tag, page, size, target and
 * data_key.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.main.me.PointsDetail;
import com.dradalio.app.model.main.me.ProfitPoint;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.PackList;

@ServiceApi(service = NetService.Withdraw)
public interface WithdrawApi {
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("point")
    kotlinx.coroutines.flow.Flow<ProfitPoint> getProfitPoint(@retrofit2.http.Field("target") String target);

    /**
     * page and size are ints and always sent. tag, target and data_key are each omitted from the
     * form when null.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("point_list")
    kotlinx.coroutines.flow.Flow<PackList<PointsDetail>> getPointsList(
            @retrofit2.http.Field("tag") String tag,
            @retrofit2.http.Field("page") int page,
            @retrofit2.http.Field("size") int size,
            @retrofit2.http.Field("target") String target,
            @retrofit2.http.Field("data_key") String dataKey
    );
}

/*
 * Declares one form-encoded call on the h5 service that posts info_type to basic_salary and yields
 * a Flow of HostOnlineTime.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.main.me.HostOnlineTime;
import com.dradalio.app.net.config.NetService;

@ServiceApi(service = NetService.h5)
public interface SalaryApi {
    @retrofit2.http.POST("basic_salary")
    @retrofit2.http.FormUrlEncoded
    kotlinx.coroutines.flow.Flow<HostOnlineTime> getBasicSalary(@retrofit2.http.Field("info_type") String infoType);
}

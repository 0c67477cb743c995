package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.main.me.HostOnlineTime;
import com.dradalio.app.net.config.NetService;

@ServiceApi(service = NetService.h5)
public interface SalaryApi {
    /**
     * infoType goes out under the field name info_type and comes back as HostOnlineTime.
     */
    @tk.o_2("basic_salary")
    @tk.e_2
    xi.d_2<HostOnlineTime> getBasicSalary(@tk.c_2("info_type") String infoType);
}

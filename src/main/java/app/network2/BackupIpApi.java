package app.network2;

import com.dradalio.app.sns.feature.nettier.model.BackupIpDataWrap;
import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

import retrofit2.b_2;

import tk.c_2;
import tk.e_2;
import tk.o_2;
import tk.y_2;

/**
 * Callers pass the full URL each time; domains is sent under the key "domains".
 */
public interface BackupIpApi {
    @e_2
    @o_2
    b_2<ResponseEntry<BackupIpDataWrap>> fetchBackupIps(@y_2 String url, @c_2(value = "domains") String domains);

}

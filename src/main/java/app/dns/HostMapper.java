package app.dns;

import android.util.Log;

import app.device.JsonUtils;
import app.network2.BackupIpApi;
import app.remoteconfig.RemoteConfigStore;

import com.dradalio.app.sns.feature.nettier.model.BackupIpDataWrap;
import com.dradalio.app.sns.feature.nettier.model.BackupIpItem;
import com.dradalio.app.sns.feature.nettier.model.BackupIpMap;
import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Maps a host to backup IP addresses. The addresses of every host in the config's host set are
 * asked from the backup IP service at the config's host, through a client that uses the system
 * DNS.
 */
public final class HostMapper extends DnsMapper {
    @NotNull
    public final DnsHostSource settings;
    @NotNull
    public BackupIpMap backupMap;
    @NotNull
    public final String logTag = "DnsMapper:Ip";
    @NotNull
    public final String key;

    public HostMapper(@NotNull RemoteConfigStore settings) {
        this.settings = settings;
        this.backupMap = new BackupIpMap();
        this.key = "DnsMapper:Ip";
    }

    @NotNull
    @Override
    public String getKey() {
        return this.key;
    }

    /**
     * Restores backupMap from the JSON stored under getKey(); when nothing is stored or it fails
     * to parse, the current map stays.
     */
    @Override
    public void clear() {
        BackupIpMap map = null;
        try {
            String cached = DnsMapper.getPrefs(this).getString(getKey(), (String) null);
            if (cached != null) {
                map = JsonUtils.fromJson(cached, BackupIpMap.class);
            }
        } catch (Exception e) {
            Log.e(this.logTag, Log.getStackTraceString(e));
        }
        if (map != null) {
            this.backupMap = map;
        }
    }

    /**
     * The IPv4 addresses of the host first, then its IPv6 ones; empty for a host without entry.
     */
    @NotNull
    @Override
    public List<String> lookup(@NotNull String domain) {
        List<String> result = new ArrayList<>();
        BackupIpItem item = this.backupMap.get(domain);
        if (item != null) {
            result.addAll(item.toIp4List());
            result.addAll(item.toIp6List());
        }
        return result;
    }

    @NotNull
    @Override
    public Set<String> getAllHosts() {
        return new LinkedHashSet<>(this.backupMap.getKeys());
    }

    /**
     * Asks the service for the backup IPs of the host set and stores the answer. Without a
     * service host or hosts to ask about, or on a failed request, the current map stays.
     */
    @Override
    public void refresh() {
        String url = this.settings.getHost();
        Set<String> hosts = this.settings.getHostSet();
        if (url.isEmpty() || hosts.isEmpty()) {
            return;
        }
        try {
            BackupIpApi api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(BackupIpApi.class);
            Response<ResponseEntry<BackupIpDataWrap>> response = api.fetchBackupIps(url, String.join(",", hosts)).execute();
            ResponseEntry<BackupIpDataWrap> body = response.body();
            BackupIpMap map = body != null && body.getData() != null ? body.getData().getDomains() : null;
            if (map != null) {
                this.backupMap = map;
                DnsMapper.getPrefs(this).edit().putString(getKey(), JsonUtils.toJson(map)).apply();
            }
            Log.i(this.logTag, "update result " + this.backupMap);
        } catch (Exception e) {
            Log.e(this.logTag, Log.getStackTraceString(e));
        }
    }
}

// Stand-in for Huawei HMS install-referrer listener (com.huawei.hms.ads.installreferrer), which
// Maven Central does not serve.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}

package provider;

import java.util.Arrays;
import java.util.List;

/**
 * The JS bridge's methods (the names of the plugins in viewmodel/web/plugin), which the bridge
 * reports to a page that asks isSupportMethod. The registry's default StringListProvider.
 */
public final class BridgeMethodList implements StringListProvider {
    private static final List<String> METHODS = Arrays.asList("networkRequest", "report", "checkLoginStatus",
            "getDeviceInfo", "getLoginUser", "setNavBar", "setBehavior", "showRating", "sendEmail", "switchTab",
            "openUrl", "getSignIn", "getLuckDrawState", "luckDrawGameOver", "vibrate", "showPayPage");

    @Override
    public List<String> getItems() {
        return METHODS;
    }
}

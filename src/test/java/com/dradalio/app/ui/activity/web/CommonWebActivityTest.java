package com.dradalio.app.ui.activity.web;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static com.dradalio.app.ui.activity.web.WebSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import account.me.MeFragment;
import app.binding.BannerBinding;
import app.binding.LiveRoomBinding;
import app.upload2.RouterUtil;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;
import backend.BackendServer;
import backend.ConfigEndpoints;
import backend.StandInAccount;
import backend.WebEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.service.MainProcessService;
import com.dradalio.app.service.MainProcessServiceCreator;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.me.MeTabTest;
import com.dradalio.app.ui.activity.main.match.MatchActivity;
import com.dradalio.app.ui.activity.main.me.TaskActivity;
import com.dradalio.app.ui.activity.main.me.TaskActivityCreator;
import app.status.TabManager;
import app.storage2.UserSession;

/**
 * Web pages and the JS bridge: a page opened from the app's own routes (the me tab's
 * withdraw entry, RouterUtil's web link, the main screen's check-in) loads its address, and each
 * call the page's script makes on the bridge does its work.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class CommonWebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** A verified host's points entry on the me tab opens the withdraw page the remote config names. */
    @Test
    public void theWithdrawEntryLoadsItsPage() throws Exception {
        String withdraw = BackendServer.baseUrl() + "h5/withdraw";
        ConfigEndpoints.setValue("update", "url", Map.of("withdraw", withdraw));
        UserInfo me = StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        stored(me.getUid()).put("chat_getpoint", 1);
        stored(me.getUid()).put("verify_status", "pass");
        UserSession.INSTANCE.currentUser().setChatGetPoint(1);
        MeFragment tab = meTab(MainScreenSteps.launch());
        waitFor("the verified user", () -> tab.viewModel.getUserInfo().getValue() != null
                && "pass".equals(tab.viewModel.getUserInfo().getValue().getVerifyStatus()));
        bindings(tab.getView(), LiveRoomBinding.class).get(0).dividerView.performClick();
        CommonWebActivity page = start(CommonWebActivity.class);
        assertEquals(withdraw, loaded(page.getBridgeWebView()));
    }

    /** A banner of the task page (opened as the me tab opens it) links a web page: it opens and loads its address. */
    @Test
    public void aBannersLinkOpensItsPage() throws Exception {
        StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        String address = BackendServer.baseUrl() + "h5/help";
        BackendServer.store().table("common_conf").put("web_banner", new HashMap<>(Map.of("section", "banner", "conf_key", "event",
                "conf_val", Map.of("img", BackendServer.baseUrl() + "banner.png", "link", "dradalio://open?page=web&url=" + Uri.encode(address)))));
        TaskActivityCreator.create().start(app);
        TaskActivity tasks = start(TaskActivity.class);
        BannerBinding banner = waitFor("the banner", () -> binding(tasks, BannerBinding.class));
        ((View) banner.boundView).performClick();
        CommonWebActivity page = start(CommonWebActivity.class);
        assertEquals(address, loaded(page.getBridgeWebView()));
    }

    /** The main screen's task list holds today's check-in: HomeViewModel opens its page, whose bridge checks in. */
    @Test
    public void theMainScreensCheckInOpensItsPageWhichChecksIn() throws Exception {
        WebEndpoints.openCheckIn(5);
        UserInfo me = StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        MainActivity main = MainScreenSteps.launch();
        Intent[] started = new Intent[1];
        waitFor("the check-in page", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && CheckInActivity.class.getName().equals(started[0].getComponent().getClassName()));
        MeFragment tab = meTab(main);
        waitFor("the me tab's coins", () -> tab.viewModel.getUserInfo().getValue() != null);
        CheckInActivity page = open(CheckInActivity.class, started[0]);
        BridgeWebView view = page.getBridgeWebView();
        assertEquals(BackendServer.baseUrl() + "h5/checkin?type=popup", loaded(view));

        Map<String, Object> task = (Map<String, Object>) call(view, "getSignIn", "{}").get("data");
        assertEquals("checkin", task.get("task_name"));
        assertEquals("0", task.get("status"));
        String checkIn = "{\"url\":\"oper\",\"param\":{\"task_name\":\"checkin\",\"action\":\"take_reward\"}}";
        assertEquals(200.0, call(view, "networkRequest", checkIn).get("status"));
        assertEquals("5", stored(me.getUid()).get("coin"));
        // The page reports its check-in button: the me tab shows the new coins.
        call(view, "report", "{\"action\":\"check_in_buttom_click\"}");
        waitFor("the me tab's new coins", () -> "5".equals(tab.viewModel.getUserInfo().getValue().getCoin()));
        // Once a day: a second check-in is refused, with the server's message.
        assertEquals("checked in today", ((Map<?, ?>) call(view, "networkRequest", checkIn).get("data")).get("msg"));
        assertEquals("5", stored(me.getUid()).get("coin"));
    }

    /** A web link RouterUtil opens loads its page; the page reads the user, opens screens, shares and closes. */
    @Test
    public void aRoutedPagesBridgeCallsDoTheirWork() throws Exception {
        UserInfo me = StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        String address = BackendServer.baseUrl() + "h5/help";
        RouterUtil.INSTANCE.routeUrl(app, "dradalio://open?page=web&title=Help&url=" + Uri.encode(address));
        CommonWebActivity page = start(CommonWebActivity.class);
        BridgeWebView view = page.getBridgeWebView();
        assertEquals(address, loaded(view));

        assertEquals(me.getUid(), ((Map<?, ?>) call(view, "getLoginUser", "{}").get("data")).get("uid"));
        assertEquals(1.0, ((Map<?, ?>) call(view, "checkLoginStatus", "{}").get("data")).get("is_login"));
        call(view, "setNavBar", "{\"title\":\"Rules\",\"visible\":1}");
        assertEquals("Rules", page.viewModel.title.getValue());

        call(view, "openUrl", "{\"url\":\"dradalio://open?page=task\"}");
        assertEquals(TaskActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The WebView's part: the page follows a link to the app's own scheme, and receives its title.
        assertTrue(web(view).getWebViewClient().shouldOverrideUrlLoading(view.getWebView(), "dradalio://open?page=match"));
        assertEquals(MatchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        web(view).getWebChromeClient().onReceivedTitle(view.getWebView(), "Help page");
        assertEquals("Help page", page.viewModel.title.getValue());
        call(view, "sendEmail", "{\"to_email\":\"a@example.org,b@example.org\",\"subject\":\"Hi\"}");
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertArrayEquals(new String[]{"a@example.org", "b@example.org"}, share.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", share.getStringExtra(Intent.EXTRA_SUBJECT));

        call(view, "switchTab", "{\"tab\":\"mine\"}");
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("index", -1));
        assertTrue(page.isFinishing());
    }

    /** What a page asks wrongly is answered and changes nothing: an unknown method, a missing argument. */
    @Test
    public void callsTheBridgeCannotServeAreAnswered() throws Exception {
        StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        CommonWebActivityCreator.create(BackendServer.baseUrl() + "h5/help").start(app);
        CommonWebActivity page = start(CommonWebActivity.class);
        BridgeWebView view = page.getBridgeWebView();
        assertEquals(10000.0, call(view, "noSuchMethod", "{}").get("status"));
        assertEquals(Map.of("getLoginUser", 1.0, "noSuchMethod", 0.0), ((Map<?, ?>) call(view, "isSupportMethod",
                "{\"methods\":[\"getLoginUser\",\"noSuchMethod\"]}").get("data")).get("methods"));
        assertEquals(20001.0, call(view, "switchTab", "{}").get("status"));
        assertEquals(20001.0, call(view, "setBehavior", "{}").get("status"));
        assertEquals(20001.0, call(view, "networkRequest", "{}").get("status"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(page.isFinishing());
        call(view, "setBehavior", "{\"action\":1}");
        assertTrue(page.isFinishing());
    }

    /** A file input on the page asks for the file chooser: the request is answered, so the page's later file inputs work. */
    @Test
    public void aFileInputsChooserRequestIsAnswered() throws Exception {
        StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        CommonWebActivityCreator.create(BackendServer.baseUrl() + "h5/help").start(app);
        BridgeWebView view = start(CommonWebActivity.class).getBridgeWebView();
        boolean[] answered = {false};
        // The WebView's part: it hands the page's request to the app's chrome client.
        assertTrue(web(view).getWebChromeClient().onShowFileChooser(view.getWebView(), files -> answered[0] = true, null));
        assertTrue(answered[0]);
    }

    /** In its own process (":assist", as the manifest declares it) the page's requests go through the main process's service. */
    @Test
    public void inItsOwnProcessThePageAsksTheMainProcess() throws Exception {
        UserInfo me = StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        WebEndpoints.openCheckIn(7);
        inTheAssistProcess();
        try {
            CommonWebActivityCreator.create(BackendServer.baseUrl() + "h5/help").start(app);
            CommonWebActivity page = start(CommonWebActivity.class);
            String checkIn = "{\"url\":\"oper\",\"param\":{\"task_name\":\"checkin\",\"action\":\"take_reward\"}}";
            Map<String, Object> answer = (Map<String, Object>) call(page.getBridgeWebView(), "networkRequest", checkIn).get("data");
            assertEquals(1.0, answer.get("status"));
            assertEquals("7", stored(me.getUid()).get("coin"));
        } finally {
            ShadowApplication.setProcessName(app.getPackageName());
        }
    }

    /** In its own process, a request that fails in the main process (a path the server doesn't serve) is still answered. */
    @Test
    public void inItsOwnProcessAFailedRequestIsAnswered() throws Exception {
        StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        inTheAssistProcess();
        try {
            CommonWebActivityCreator.create(BackendServer.baseUrl() + "h5/help").start(app);
            CommonWebActivity page = start(CommonWebActivity.class);
            assertEquals(Map.of(), call(page.getBridgeWebView(), "networkRequest", "{\"url\":\"no_such_path\",\"param\":{\"a\":\"1\"}}").get("data"));
        } finally {
            ShadowApplication.setProcessName(app.getPackageName());
        }
    }

    /** The page's own process (":assist"); the system's part: binding the declared MainProcessService hands over the real service's binder. */
    private void inTheAssistProcess() {
        Intent bind = MainProcessServiceCreator.newIntent(app);
        MainProcessService service = Robolectric.buildService(MainProcessService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MainProcessService.class), service.onBind(bind));
        ShadowApplication.setProcessName(app.getPackageName() + ":assist");
    }

    /** The main screen's me tab, opened as its bottom tab is. */
    private static MeFragment meTab(MainActivity main) {
        TabManager.instance.selectTab(TabManager.TAB_IDX_ME);
        return waitFor("the me tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .filter(MeFragment.class::isInstance).map(MeFragment.class::cast)
                .filter(fragment -> fragment.getView() != null).findFirst().orElse(null));
    }
}

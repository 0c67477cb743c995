package app.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import app.activation2.ActivationDataReader;
import app.sns.EntertainSnsActivation;
import backend.BackendServer;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.SplashActivity;

/**
 * The app's start asks the backend stand-in for a device id (did) and keeps it. The activation
 * state and the stores live as long as the process (here: the test class), so the tests run in
 * name order: the failing first start, then a later start.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ActivationTest {
    private static String backendUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        backendUrl = BackendServer.start(0);
        System.setProperty(NetService.BACKEND_PROPERTY, backendUrl);
    }

    /**
     * A server that takes the did request but drops the connection before it answers: the app's
     * form is never sent again in plain (without request_data).
     */
    @Test
    public void a_anUnansweredDidRequestIsNotSentAgainInPlain() throws Exception {
        freshInstall();
        BackendServer.stop();
        List<String> didRequests = Collections.synchronizedList(new ArrayList<>());
        try (ServerSocket dropping = new ServerSocket(port(), 50, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> {
                while (true) {
                    try (Socket socket = dropping.accept()) {
                        String request = readRequest(socket.getInputStream());
                        if (request.contains("get_did2")) {
                            didRequests.add(request);
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            server.setDaemon(true);
            server.start();
            launchSplash();
            assertTrue(waitFor(() -> !didRequests.isEmpty(), 10));
            waitFor(() -> false, 3);
        }
        for (String request : new ArrayList<>(didRequests)) {
            assertTrue(request, request.contains("request_data="));
        }
    }

    /**
     * The first start finds the server down: no did is stored, and the failed request leaves the
     * app ready to ask again, which it does when the network comes back.
     */
    @Test
    public void a_unreachableServerGivesNoDidUntilTheNetworkReturns() throws Exception {
        freshInstall();
        BackendServer.stop();
        launchSplash();
        waitFor(() -> false, 2);
        assertEquals("", storedDid());

        BackendServer.start(port());
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // the network returns; the app asks again once 5 s (wall clock) have passed since its start
        assertTrue(waitFor(() -> {
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
            return !storedDid().isEmpty();
        }, 15));
        assertEquals(onlyDevice().get("did"), storedDid());
        assertEquals(storedDid(), ActivationDataReader.getInstance().getDid());
    }

    /** The launcher's start of a fresh install: the stand-in registers the device, the app keeps its did. */
    @Test
    public void b_appStartStoresTheDidTheStandInMade() throws Exception {
        freshInstall();
        // a stand-in with an empty store, on the address the app was started with
        BackendServer.start(port());
        launchSplash();
        assertTrue(waitFor(() -> !storedDid().isEmpty(), 10));
        assertEquals(onlyDevice().get("did"), storedDid());
        assertEquals(storedDid(), ActivationDataReader.getInstance().getDid());
    }

    /** Reads one request's head and its Content-Length body. */
    private static String readRequest(InputStream in) throws Exception {
        StringBuilder text = new StringBuilder();
        while (text.indexOf("\r\n\r\n") < 0) {
            int b = in.read();
            if (b < 0) {
                return text.toString();
            }
            text.append((char) b);
        }
        String length = text.toString().replaceAll("(?is).*content-length: *(\\d+).*", "$1");
        byte[] body = in.readNBytes(length.matches("\\d+") ? Integer.parseInt(length) : 0);
        return text + new String(body, StandardCharsets.UTF_8);
    }

    /** Removes the app's stored did, as on a fresh install (the stores outlive one test here). */
    private static void freshInstall() {
        EntertainSnsActivation.INSTANCE.remove("entertain_sns_did");
    }

    private static int port() {
        return Integer.parseInt(backendUrl.replaceAll(".*:(\\d+)/$", "$1"));
    }

    private static void launchSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    private static String storedDid() {
        return EntertainSnsActivation.INSTANCE.getString("entertain_sns_did", "");
    }

    private static Map<String, Object> onlyDevice() {
        Map<String, Map<String, Object>> devices = BackendServer.store().table("devices");
        assertEquals(1, devices.size());
        return devices.values().iterator().next();
    }

    /** Idles the main looper until the condition holds or the seconds of real time run out. */
    private static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}

package app.offline;

import static app.offline.OfflinePackages.assertServed;
import static app.offline.OfflinePackages.awaitCopy;
import static app.offline.OfflinePackages.local;
import static app.offline.OfflinePackages.served;
import static app.offline.OfflinePackages.zip;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.logging.WebViewPathsKt;
import backend.BackendServer;
import backend.OfflineEndpoints;
import backend.StartEndpoints;
import com.dradalio.app.sns.feature.offline_resource.model.Project;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/** The checks beneath offline packages: a package whose MD5 is wrong, a patch that fails. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageRulesTest {

    /** The app reads its hosts when it is created: the stand-in runs before. */
    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    private static boolean reported(String errorCode) {
        return MainScreenSteps.await(() -> StartEndpoints.uploadedEvents().stream().anyMatch(e ->
                "fl_resource_download_result".equals(e.get("action")) && errorCode.equals(e.get("error_code"))));
    }

    @Test
    public void packageWithAWrongChecksumIsNotServed() throws Exception {
        String web = OfflinePackages.web("rank");
        String md5 = OfflineEndpoints.publish("rank_page", web, 1, zip("<html>rank</html>", "var r;"));
        // What the server sends is not the package its MD5 names.
        BackendServer.store().table("offline_files").get(md5).put("bytes", zip("<html>other</html>", "var o;"));
        MainScreenSteps.signedIn("12025550161");

        // The downloaded zip is on disk; the wait ends once the app has finished checking it and
        // dropped it from the pending list.
        assertTrue(MainScreenSteps.await(() -> new File(WebViewPathsKt.getResourcePath(1, md5 + ".zip")).exists()
                && !OfflineManager.pendingList.contains("rank_page")));
        assertTrue(reported("10003"));
        assertNull(local("rank_page"));
        assertNull(served(web, web));
    }

    @Test
    public void patchThatFailsFallsBackToTheFullPackage() throws Exception {
        String web = OfflinePackages.web("vip");
        String first = OfflineEndpoints.publish("vip_page", web, 1, zip("<html>vip 1</html>", "var v = 1;"));
        MainScreenSteps.signedIn("12025550162");
        awaitCopy("vip_page", first);
        // The phone lost the package that the patch applies to.
        assertTrue(new File(WebViewPathsKt.getResourcePath(1, first + ".zip")).delete());

        String second = OfflineEndpoints.publish("vip_page", web, 1, zip("<html>vip 2</html>", "var v = 2;"));
        // A new start of the main screen makes the app fetch the list again and see the second
        // version.
        MainScreenSteps.launch();
        Project copy = awaitCopy("vip_page", second);
        assertTrue(reported("10005"));
        // An empty or null diff MD5 shows the copy came as the full package, not as a patch.
        assertTrue(copy.getDiffMD5() == null || copy.getDiffMD5().isEmpty());
        assertServed(web, "<html>vip 2</html>", "var v = 2;");
    }
}

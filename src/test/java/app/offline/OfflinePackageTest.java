package app.offline;

import static app.offline.OfflinePackages.assertServed;
import static app.offline.OfflinePackages.awaitCopy;
import static app.offline.OfflinePackages.served;
import static app.offline.OfflinePackages.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.logging.WebViewPathsKt;
import backend.OfflineEndpoints;
import com.dradalio.app.sns.feature.offline_resource.model.Project;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/**
 * Offline web packages: the main screen's start has OfflineManager fetch the package list
 * from the backend stand-in; the package is downloaded, checked against its MD5, unpacked and
 * served to the web screen's WebView from the local files. The next start gets the new version as
 * a bsdiff patch from the copy before, which the patch library applies.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    /** The app reads its hosts when it is created: the stand-in runs before. */
    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void packageFetchedCheckedUnpackedServedThenPatched() throws Exception {
        String web = OfflinePackages.web("task");
        String first = OfflineEndpoints.publish("task_page", web, 1, zip("<html>tasks 1</html>", "var v = 1;"));
        MainScreenSteps.signedIn("12025550160");
        awaitCopy("task_page", first);
        assertServed(web, "<html>tasks 1</html>", "var v = 1;");

        String second = OfflineEndpoints.publish("task_page", web, 1, zip("<html>tasks 2</html>", "var v = 2;"));
        MainScreenSteps.launch();
        Project copy = awaitCopy("task_page", second);
        // It came as a patch (the full package was never fetched), and the copy before is gone.
        assertFalse(copy.getDiffMD5().isEmpty());
        assertFalse(new File(WebViewPathsKt.getResourcePath(1, first)).exists());
        assertServed(web, "<html>tasks 2</html>", "var v = 2;");
    }

    @Test
    public void fileAskedWithAQueryIsServed() throws Exception {
        String web = OfflinePackages.web("shop");
        String md5 = OfflineEndpoints.publish("shop_page", web, 1, zip("<html>shop</html>", "var s;"));
        MainScreenSteps.signedIn("12025550163");
        awaitCopy("shop_page", md5);
        assertEquals("var s;", served(web, web + "/js/app.js?v=1"));
    }
}

package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.UploadLog;
import com.dradalio.app.model.im.UploadLogMsg;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import app.storage2.UserSession;

/**
 * Crash and log upload: a caught crash is written to the day's xlog file, and the IM's upload-log
 * message makes the main screen zip the log files, put the archive at the backend's upload place
 * and name it in an "upload_log" feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void caughtCrashIsLoggedAndTheUploadLogMessageSendsTheLogs() throws Exception {
        MainScreenSteps.signedIn("12025550121");
        ImSteps.connectIm();
        app.log2.AppLogger.logThrowable("device_util", "get isDeviceIdleMode error", new IllegalStateException("caught crash 7"));

        File logDir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "log");
        // Exactly one .xlog file is expected, and it must contain the crash message just logged.
        File[] days = logDir.listFiles((dir, name) -> name.endsWith(".xlog"));
        assertNotNull(days);
        assertEquals(1, days.length);
        assertTrue(new String(Files.readAllBytes(days[0].toPath()), StandardCharsets.UTF_8).contains("caught crash 7"));

        UserInfo me = UserSession.INSTANCE.getUserInfo();
        RongIMClient.getInstance().sendFrom("10001", Conversation.ConversationType.SYSTEM, me.getUid(),
                new UploadLogMsg(new UploadLog("req-1", "feedback", 0L, System.currentTimeMillis())));
        Map<String, Map<String, Object>> logs = BackendServer.store().table("log_files");
        Map<String, Map<String, Object>> feedback = BackendServer.store().table("feedback");
        // The archive checks run only after the feedback row exists, which the assertions below
        // take to mean the upload is done.
        assertTrue(MainScreenSteps.await(() -> !feedback.isEmpty()));

        assertEquals(1, logs.size());
        String name = logs.keySet().iterator().next();
        boolean crashInArchive = false;
        Set<String> entries = new HashSet<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream((byte[]) logs.get(name).get("bytes")))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                entries.add(entry.getName());
                // The |= keeps the flag true once any entry holds the crash text. readAllBytes
                // reads only the current entry.
                crashInArchive |= new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("caught crash 7");
            }
        }
        assertTrue(crashInArchive);
        // each file keeps its folder: log/ and RLog/ may hold files of the same name
        assertTrue(entries.toString(), entries.contains("log/" + days[0].getName()));
        Map<String, Object> sent = feedback.values().iterator().next();
        assertEquals("upload_log", sent.get("target"));
        assertEquals("req-1", sent.get("related_id"));
        // logfile_b64 decodes from Base64 to text that must contain the archive's name.
        String logfile = new String(Base64.getDecoder().decode(String.valueOf(sent.get("logfile_b64"))), StandardCharsets.UTF_8);
        assertTrue(logfile, logfile.contains(name));
    }
}

/*
 * Tests DataReporter and LogRotator against a ReportClient built from stub services. Before each
 * test, the setup points the reporter's static client, log directory, file name and tag at a fresh
 * temporary folder, so every write and rotation lands there. The static fields are reset each time
 * because tests replace them. Uploads are checked through the `received` list of the log-service
 * object that the client was given.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.alipay.tscenter.biz.rpc.report.general.a_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import model.ApdidRequest;
import model.ApdidResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rpc.ReportClient;

/**
 * The device-id report, the error-log file, its upload and its daily rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * A new folder is created for each test and removed after it, so log files from one test never
     * reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance per method, so `received` starts empty in every test. The
     * rotation test relies on this when it reads index 0.
     */
    com.alipay.tscenter.biz.rpc.a.a_2 logService = new com.alipay.tscenter.biz.rpc.a.a_2();
    File logs;

    @Before
    public void client() throws Exception {
        // Set again before every test because deviceIdReport and logUpload replace the static
        // client with ones holding null services.
        DataReporter.client = new ReportClient(new a_2(), logService);
        logs = folder.newFolder("logs");
        DataReporter.logDirPath = logs.getPath();
        // Fixed name that log() reads back; the rotation test uses its own dated names in the same
        // folder.
        DataReporter.logFileName = "20261201.log";
        // Tag written at the head of every line. The first log test expects "ID, a, b\n": the tag,
        // then each item joined by ", ".
        DataReporter.logTag = "ID";
    }

    /**
     * Only the os varies between callers; a null os is how the refused case is built.
     */
    static ApdidRequest request(String os) {
        ApdidRequest request = new ApdidRequest();
        request.os = os;
        request.umidToken = "u1";
        request.dynamicKey = "k1";
        request.deviceData = new HashMap<>();
        request.deviceData.put("model", "phone");
        return request;
    }

    @Test
    public void deviceIdReport() throws Exception {
        // With a null first service, report returns null rather than a result. The static
        // lastResult is cleared first so this check starts with no earlier result present.
        DataReporter.client = new ReportClient(null, logService);
        ReportClient.lastResult = null;
        assertNull(new DataReporter().report(request("android")));

        DataReporter.client = new ReportClient(new a_2(), logService);
        ApdidResult result = new DataReporter().report(request("android"));
        assertTrue(result.success);
        assertEquals(36, result.apdid.length());
        assertEquals("k1", result.dynamicKey);
        assertEquals("86400000", result.timeInterval);
        assertEquals("1", result.drmFirstFlag);
        assertEquals("1", result.drmThirdFlag);
        assertEquals("0", result.apseDegrade);
        // a device that has an id keeps it
        ApdidRequest known = request("android");
        known.apdid = result.apdid;
        assertEquals(result.apdid, new DataReporter().report(known).apdid);

        // A missing os is refused differently from a missing service: a result comes back, marked
        // unsuccessful and without an id.
        ApdidResult refused = new DataReporter().report(request(null));
        assertFalse(refused.success);
        assertNull(refused.apdid);
    }

    /**
     * Reads the whole log file as UTF-8 and throws if it was never written.
     */
    String log() throws Exception {
        return new String(Files.readAllBytes(new File(logs, "20261201.log").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void errorLogLinesAndItsFiftyKilobyteLimit() throws Exception {
        DataReporter.writeLog(Arrays.asList("a", "b"));
        assertEquals("ID, a, b\n", log());
        // Only the start of the file is matched because more text may follow the exception's class
        // and message.
        DataReporter.logException(new IllegalStateException("broken"));
        assertTrue(log().startsWith("ID, a, b\nID, java.lang.IllegalStateException: broken\n"));

        // 51190 chars. The new line is 4 + 51190 + 1 = 51195 bytes, under 51200, but added to the
        // lines already there it would pass 50 KB. The file then holds only the new line, so the
        // earlier lines are dropped.
        char[] big = new char[50 * 1024 - 10];
        Arrays.fill(big, 'x');
        DataReporter.writeLog(List.of(new String(big)));
        assertEquals("ID, " + new String(big) + "\n", log());

        // With an empty tag, nothing is written at all.
        DataReporter.logTag = "";
        DataReporter.writeLog(List.of("ignored"));
        assertFalse(log().contains("ignored"));
    }

    @Test
    public void logUpload() throws Exception {
        DataReporter reporter = new DataReporter();
        // A JSON body with a non-empty error uploads once and is recorded by the log service.
        assertTrue(reporter.sendLog("{\"type\":\"id\",\"error\":\"boom\"}"));
        assertEquals(1, logService.received.size());
        // An empty error and an empty body are both refused before any upload.
        assertFalse(reporter.sendLog("{\"type\":\"id\",\"error\":\"\"}"));
        assertFalse(reporter.sendLog(""));
        // With no log service, even a valid body fails.
        DataReporter.client = new ReportClient(new a_2(), null);
        assertFalse(reporter.sendLog("{\"error\":\"boom\"}"));
    }

    void day(String name, String text) throws Exception {
        Files.write(new File(logs, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Today's name in the same yyyyMMdd.log form, from the default calendar, so rotation treats it
     * as the unfinished day.
     */
    String today() {
        return new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log";
    }

    @Test
    public void rotationSendsTheNewestFinishedDayAndDeletesTheOlder() throws Exception {
        day("20200101.log", "old");
        day("20200102.log", "newest finished");
        day(today(), "today");
        LogRotator.cleanOldLogs(new LogRotator(logs.getPath(), new DataReporter()));
        // Of the finished days, only the newest is sent. The older one is deleted and today's file
        // is kept.
        assertTrue(logService.received.get(0).contains("newest finished"));
        assertEquals(List.of(today()), Arrays.asList(logs.list()));

        // a failed upload keeps that day for the next time
        day("20200103.log", "");
        day("20200104.log", "");
        LogRotator.cleanOldLogs(new LogRotator(logs.getPath(), new DataReporter()));
        // Sorted because File.list gives no order.
        assertEquals(List.of("20200104.log", today()), sorted(logs.list()));

        // without today's file the newest one is sent too, and deleted once sent
        new File(logs, today()).delete();
        day("20200105.log", "last");
        LogRotator.cleanOldLogs(new LogRotator(logs.getPath(), new DataReporter()));
        // 20200104 is now older than 20200105 and is deleted; 20200105 is sent and then deleted,
        // which leaves nothing.
        assertEquals(0, logs.list().length);

        // only today's file: nothing to do
        day(today(), "today");
        LogRotator.cleanOldLogs(new LogRotator(logs.getPath(), new DataReporter()));
        assertEquals(1, logs.list().length);
    }

    /**
     * Sorts the given array in place and returns a list view of it.
     */
    static List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void payloadLine() {
        String line = new ReportPayload("app-1", "short", "a-value-longer-than-twenty", null).toString();
        // A limit of -1 keeps trailing empty fields, so a blank last value still counts.
        String[] fields = line.split(",", -1);
        assertTrue(fields[0].matches("\\d{17}"));
        // The short value passes unchanged, the long one is cut to its first 20 chars
        // ("a-value-longer-than-"), and the null value is written as the text "null".
        assertEquals(Arrays.asList(Build.MODEL, "app-1", "APPSecuritySDK-ALIPAY", "3.2.2-20180331", "short",
                "a-value-longer-than-", "null"), Arrays.asList(fields).subList(1, 8));
    }
}

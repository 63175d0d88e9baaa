package cn.draritro.tools.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import cn.draritro.tools.LogUtils;
import cn.draritro.tools.SPUtils;
import cn.draritro.tools.volley.IRequestCallback;
import cn.draritro.tools.volley.VolleyRequest;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds while the test thread reads.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the base URL reads it back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // The loop stops at -1, the end of the stream, and also on a read of 0.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // ISO-8859-1 maps every byte to one char, so binary zip parts decode without error and
            // the text parts stay searchable.
            bodies.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body.toString("ISO-8859-1"));
            // A .png path gets three raw bytes, checked as the file length in the Volley test;
            // every other path gets {"code":0}.
            byte[] answer = exchange.getRequestURI().getPath().endsWith(".png")
                    ? new byte[]{1, 2, 3} : "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogManager.init(activity);
        LogManager.logAtOnce(null, null);
        // Today's logs are removed so that file counts and contents below see only this test's
        // lines.
        LogCacheManager.deleteTodayLogs(activity);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls for up to 10 s, idling the main looper each turn so callbacks posted there run;
     * without the idle call they would never be delivered.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loggedLinesAreEncryptedAndDecodeBack() throws Exception {
        for (int i = 0; i < 11; i++) {
            LogManager.log("task", "line " + i);
        }
        List<File> files = LogManager.getTodayLogFiles();
        assertEquals(1, files.size());
        String stored = new String(Files.readAllBytes(files.get(0).toPath()), StandardCharsets.UTF_8);
        // Plain text must not appear in the stored file.
        assertFalse(stored.contains("line 3"));
        String decoded = String.join("", LogManager.decodeLog(activity, files.get(0).getPath()));
        for (int i = 0; i < 10; i++) {
            // Each decoded line has the form "tag:message |&|".
            assertTrue(decoded.contains("task:line " + i + " |&|"));
        }
        assertFalse(decoded.contains("line 10"));
    }

    @Test
    public void uploadPostsEachZipAndClearsOnCodeZero() throws Exception {
        // Eleven lines, as above, so that today's file exists and get(0) below has an entry.
        for (int i = 0; i < 11; i++) {
            LogManager.log("task", "upload " + i);
        }
        File logFile = LogManager.getTodayLogFiles().get(0);
        LogManager.uploadFile(activity, 3, "task-1", base + "/upload", "user-7",
                new JSONObject().put("game_id", 1), LogUtils.PUBLICKEY);
        // Waits for both the request and pendingLogs turning null, so the checks after a code-0
        // answer run once it has been handled.
        waitFor(() -> !bodies.isEmpty() && LogCacheManager.pendingLogs == null);
        String request = bodies.get(0);
        assertTrue(request.startsWith("POST /upload"));
        assertTrue(request.contains("name=\"p\""));
        assertTrue(request.contains("name=\"ts\""));
        // The file part is named after the log file with ".zip" appended.
        assertTrue(request.contains("name=\"file\"; filename=\"" + logFile.getName() + ".zip\""));
        // After code 0 the saved list of local logs is emptied and the zip copy under copy/ is
        // removed.
        assertEquals("", SPUtils.getSp(activity, "log_local_list", "data"));
        assertFalse(new File(logFile.getParent() + "/copy/" + logFile.getName() + ".zip").exists());
    }

    @Test
    public void volleyRequestsReachTheServer() throws Exception {
        // One slot per request; each stays null until answered, and an error writes its text into
        // the slot, so a failure shows in the assertion.
        final String[] answers = new String[3];
        HashMap<String, String> form = new HashMap<>();
        form.put("a", "1");
        VolleyRequest.post(activity, base + "/form", form, callback(answers, 0));
        File upload = new File(activity.getCacheDir(), "up.txt");
        Files.write(upload.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        HashMap<String, Object> parts = new HashMap<>();
        parts.put("k", "v");
        VolleyRequest.postFile(activity, base + "/file", upload, parts, callback(answers, 1));
        VolleyRequest.downImageFile(activity, base + "/img/ball.png", callback(answers, 2));
        waitFor(() -> answers[0] != null && answers[1] != null && answers[2] != null);
        assertEquals("{\"code\":0}", answers[0]);
        assertEquals("{\"code\":0}", answers[1]);
        // The download is saved under image-cache with the URL's file name, and the callback gives
        // its path.
        assertTrue(answers[2].endsWith("image-cache/ball.png"));
        assertEquals(3, Files.readAllBytes(new File(answers[2]).toPath()).length);
        String post = bodies.stream().filter(b -> b.startsWith("POST /form")).findFirst().orElse("");
        assertTrue(post.contains("a=1"));
        String file = bodies.stream().filter(b -> b.startsWith("POST /file")).findFirst().orElse("");
        assertTrue(file.contains("hello"));
        assertNotNull(file);
    }

    private static IRequestCallback callback(final String[] answers, final int index) {
        return new IRequestCallback() {
            public void onResponse(String response) {
                answers[index] = response;
            }

            public void onErrorResponse(VolleyError error) {
                answers[index] = "error " + error;
            }
        };
    }
}

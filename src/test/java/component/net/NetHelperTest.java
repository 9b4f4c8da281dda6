/*
 * Tests NetHelper's GET, form POST, multipart upload, stream result, file download, error logging
 * and error paths against a local HTTP server started fresh for each test. The server's contexts
 * echo what they receive, fail with 404, stall, or stream a large file in chunks, and each test
 * checks what comes back after parsing. The echo context folds method, query and body into the
 * data field, so upload and encoding checks are plain string matches on that field. Callback tests
 * wait on a latch that onFinish counts down.
 */
package component.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;
import component.net.request.Mapper;
import component.net.util.NetworkErrorSaveUtil;
import component.net.util.RequestUtil;
import component.toolkit.utils.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {

    /**
     * Matches the code, msg and data envelope that the echo context writes.
     */
    public static class Item {
        public int code;
        public String msg;
        public String data;
    }

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        // The network code gets its Context from this shared holder, so it is set before any
        // request.
        App.getInstance().application = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // echoes method, query and body back in the envelope the app parses
        server.createContext("/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Method, raw query and body joined by spaces: a GET with page=2 and no body gives
            // "GET page=2 ", and a POST with no query gives "POST null " plus its body.
            String data = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + body;
            // Double quotes become single quotes and CRLF becomes "|" so any body fits inside the
            // JSON string.
            reply(ex, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":\"" + data.replace("\"", "'").replace("\r\n", "|") + "\"}");
        });
        server.createContext("/missing", ex -> reply(ex, 404, "gone"));
        server.createContext("/slow", ex -> {
            try {
                // Held long enough that the client gives up with a timeout before any reply.
                Thread.sleep(17_000);
            } catch (InterruptedException ignored) {
            }
            reply(ex, 200, "{}");
        });
        server.createContext("/file", ex -> {
            byte[] bytes = new byte[300_000];
            // Each byte holds the low 8 bits of its index, so any position can be checked on its
            // own.
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
            // The full length is declared up front, which gives the download a total to report
            // progress against.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                // Ten chunks of 30,000 bytes, each flushed and followed by a 40 ms pause, so the
                // body arrives over time and the download sees several progress steps.
                for (int i = 0; i < bytes.length; i += 30_000) {
                    out.write(bytes, i, 30_000);
                    out.flush();
                    sleep(40);
                }
            }
        });
        // A thread pool lets the stalled handler run without blocking other requests.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Stops at once, dropping any exchange still running.
        server.stop(0);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Content-Length is the UTF-8 byte count, and closing the body stream ends the exchange.
     */
    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void getAndFormPostAreParsedIntoTheBean() throws Exception {
        Item got = NetHelper.getInstance().doGet().url(base + "/echo").param("page", "2")
                .buildEvent().execute(Item.class);
        assertEquals(200, got.code);
        assertEquals("GET page=2 ", got.data);

        Item posted = NetHelper.getInstance().doPost().url(base + "/echo").addParams("keywords", "a b")
                .build().execute(Item.class);
        // A POST has no query string, so the echo shows "null", and the space in the form value is
        // sent as %20.
        assertEquals("POST null keywords=a%20b", posted.data);
    }

    @Test
    public void getParamsWithReservedCharactersAndSpacesArriveWhole() throws Exception {
        Item got = NetHelper.getInstance().doGet().url(base + "/echo").param("q", "a&b=c#d+e f")
                .buildEvent().execute(Item.class);
        // Each of the reserved characters and the space is percent-encoded, so the value reaches
        // the server as one parameter instead of being split at & or =.
        assertEquals("GET q=a%26b%3Dc%23d%2Be%20f ", got.data);
    }

    @Test
    public void anInputStreamResultCanBeReadAfterTheCall() throws Exception {
        InputStream stream = NetHelper.getInstance().doGet().url(base + "/file")
                .buildEvent().execute(InputStream.class);
        // The stream is still open after execute returns, so the whole body can be read
        // afterwards.
        byte[] bytes = stream.readAllBytes();
        assertEquals(300_000, bytes.length);
        // The last byte matching the server's value shows the stream ran to its end.
        assertEquals((byte) 299_999, bytes[299_999]);
    }

    @Test
    public void multipartUploadSendsFieldsAndFile() throws Exception {
        File file = File.createTempFile("note", ".txt");
        Files.write(file.toPath(), "picture-bytes".getBytes(StandardCharsets.UTF_8));
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Item> result = new AtomicReference<>();
        NetHelper.getInstance().multiRequest().url(base + "/echo").param("is_censor", "1")
                .addFile(new Mapper<>("img", "image/png", file.getPath()))
                .dispatch().enqueue(new NetWorkCallback<Item>() {
                    @Override
                    public void onSuccess(Item data) {
                        result.set(data);
                    }

                    @Override
                    public void onFinish() {
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        String body = result.get().data;
        assertTrue(body, body.startsWith("POST null "));
        // The part header name="is_censor", CRLF, Content-Length: 1, a blank line, then the value
        // 1 and CRLF, after the echo rewriting turns into this single string.
        assertTrue(body, body.contains("name='is_censor'|Content-Length: 1||1|"));
        assertTrue(body, body.contains("name='img'; filename='" + file.getName() + "'"));
        assertTrue(body, body.contains("picture-bytes"));
    }

    @Test
    public void downloadReportsProgressAndSuccessWithTheFile() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        List<Long> progress = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        List<String> calls = new ArrayList<>();
        NetHelper.getInstance().downloadRequest().fileName("app.apk").savePath(dir.getPath())
                .url(base + "/file").build().setAsync(true).execute(new DownloadProgressCallback() {
                    @Override
                    public void onStart() {
                        calls.add("start");
                    }

                    @Override
                    public void onProgress(long read, long total, long percent) {
                        progress.add(percent);
                    }

                    @Override
                    public void onSuccess() {
                        calls.add("success");
                    }

                    @Override
                    public void onFinish() {
                        calls.add("finish");
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("start", "success", "finish"), calls);
        // At least two reports, ending at 100, show progress was reported as the chunks arrived.
        assertTrue(progress.size() >= 2);
        assertEquals(100L, (long) progress.get(progress.size() - 1));
        File saved = new File(dir, "app.apk");
        assertEquals(300_000, saved.length());
        // No partial file with the .downloading name is left next to the finished one.
        assertTrue(!new File(dir, "app.apk.downloading").exists());
    }

    @Test
    public void aFailedRequestIsLoggedWithoutItsCredentials() throws Exception {
        int closedPort;
        // Binding a socket and closing it at once gives a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        try {
            // The exception is expected and ignored; the test only checks what was written to the
            // error log.
            NetHelper.getInstance().doPost().url("http://127.0.0.1:" + closedPort + "/login").addHeader("Authorization", "secret-token")
                    .addParams("password", "secret-pass").build().execute(Item.class);
        } catch (IOException refused) {
        }
        File dir = new File(NetworkErrorSaveUtil.getInstance().getErrorDirPath());
        String log = "";
        // The log may be written after the call returns, so the files are polled every 50 ms, up
        // to 100 times, until a failed entry shows up.
        for (int i = 0; i < 100 && !log.contains("\"state\":\"Failed\""); i++) {
            sleep(50);
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                log = files.filter(Files::isRegularFile).map(NetHelperTest::read).collect(Collectors.joining("\n"));
            } catch (IOException | UncheckedIOException notYet) {
            }
        }
        assertTrue(log, log.contains("\"state\":\"Failed\"") && log.contains("Authorization") && log.contains("password"));
        // The header and parameter names are logged, but neither of the values given to them
        // appears anywhere in the log.
        assertFalse(log, log.contains("secret"));
    }

    @Test
    public void theStoragePathForLogFilesIsAnAppDirectory() {
        assertTrue(new File(RequestUtil.getStoragePath()).isDirectory());
    }

    private static String read(Path file) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapped so the read can be used inside a stream map; the polling loop catches the
            // unchecked form.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void httpErrorAndTimeoutReachOnError() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        // Only onError is overridden, so a wrongly reported success would leave the reference
        // empty and fail the checks.
        NetWorkCallback<Item> callback = new NetWorkCallback<Item>() {
            @Override
            public void onError(Exception e) {
                error.set(e);
            }
        };
        // execute delivers the callback before it returns, so the error can be checked right
        // after.
        NetHelper.getInstance().getRequest().url(base + "/missing").dispatch().execute(callback);
        assertTrue(error.get() instanceof NetWorkException);

        // Cleared so the timeout check cannot pass on the error left by the 404 request.
        error.set(null);
        NetHelper.getInstance().getRequest().url(base + "/slow").dispatch().execute(callback);
        assertTrue(String.valueOf(error.get()), error.get() instanceof SocketTimeoutException);
    }
}

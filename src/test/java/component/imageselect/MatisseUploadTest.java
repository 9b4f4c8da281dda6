package component.imageselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import component.imageselect.matisse.Matisse;
import component.imageselect.matisse.internal.entity.SelectionSpec;
import component.imageselect.matisse.ui.MatisseActivity;
import component.imageselect.upload.callback.UploadCallback;
import component.imageselect.uploadnew.IUploadParamListener;
import component.imageselect.uploadnew.UploadManager;
import component.imageselect.uploadnew.model.UploadNewEntity;
import component.imageselect.uploadnew.view.UploadNewView;
import component.net.request.Mapper;
import component.toolkit.utils.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MatisseUploadTest {

    /** The host screen as NoteUploadActivity and UserInfoActivity are: callback and token. */
    static class Host implements UploadCallback, IUploadParamListener {
        final List<UploadNewEntity> received = new CopyOnWriteArrayList<>();

        @Override
        public void uploadSuccess(String imgUrl) {
        }

        @Override
        public void uploadNewSuccess(List<UploadNewEntity> response) {
            received.addAll(response);
        }

        @Override
        public String getToken() {
            return "token-1";
        }
    }

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        App.getInstance().application = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // answers each uploaded file part with its name, and the token it was sent with
        server.createContext("/base/uploadPic", ex -> {
            Matcher m = Pattern.compile("filename=\"([^\"]+)\"")
                    .matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StringBuilder list = new StringBuilder();
            for (int i = 0; m.find(); i++) {
                list.append(i == 0 ? "" : ",").append("{\"file_id\":\"").append(m.group(1)).append("\",\"origin_name\":\"")
                        .append(m.group(1)).append("\",\"url\":\"").append(ex.getRequestHeaders().getFirst("Authorization")).append("\"}");
            }
            reply(ex, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[" + list + "]}}");
        });
        server.createContext("/broken", ex -> reply(ex, 500, "down"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Uri image(String name) throws IOException {
        File file = new File(Files.createTempDirectory("img").toFile(), name);
        Files.write(file.toPath(), "png-bytes".getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    @Test
    public void pickedImagesAreUploadedAndHandedToTheCallback() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Host callback = new Host();
        Matisse.from(host).authority("pkg.fileprovider").maxSelectable(2).uploadCount(1)
                .uploadUrl(base + "/base/uploadPic").themeColor(0xFF2196F3).callback(callback).start(host);
        assertEquals(2, SelectionSpec.getInstance().maxSelectable);
        assertEquals(callback, SelectionSpec.getInstance().uploadParamListener);
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(Matisse.REQUEST_CODE_CHOOSE, opened.requestCode);

        // the system picker answers with three images; the limit is two, uploaded one per request
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, opened.intent).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivity();
        Intent answer = new Intent();
        ClipData clip = ClipData.newRawUri("images", image("a.png"));
        clip.addItem(new ClipData.Item(image("b.png")));
        clip.addItem(new ClipData.Item(image("c.png")));
        answer.setClipData(clip);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, answer);

        assertTrue(picker.isFinishing());
        assertEquals(2, Matisse.obtainPathResult(shadowOf(picker).getResultIntent()).size());
        for (long end = System.currentTimeMillis() + 10_000; callback.received.size() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, callback.received.size());
        assertTrue(callback.received.get(0).getOrigin_name().matches("[ab]\\.png"));
        assertEquals("token-1", callback.received.get(1).getUrl());
    }

    @Test
    public void failedUploadReachesOnUploadError() throws Exception {
        SelectionSpec.getInstance().uploadUrl = base + "/broken";
        SelectionSpec.getInstance().uploadParamListener = new Host();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> error = new AtomicReference<>();
        UploadManager.getInstance().upload(List.of(new Mapper<>("file", "image/png", new File(image("a.png").getPath()).getPath())),
                new UploadNewView() {
                    @Override
                    public void onUploadSuccess(List<UploadNewEntity> data) {
                        done.countDown();
                    }

                    @Override
                    public void onUploadError(String msg) {
                        error.set(msg);
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("Internal Server Error", error.get());
    }
}

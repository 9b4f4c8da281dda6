package com.tellatec.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.tellatec.commonservice.AppOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start: runs the app under Robolectric with the stand-in server on this machine. It launches the
 * manifest's launcher activity, then follows the steps in the file named by -Dstart.steps, one a line:
 * "tap <view id or text>", "type <view id> <text>", "back", "wait <ms>", "page <handler> <action> <params JSON>"
 * (the web page on screen calls its JS bridge), "code <view id> <mobile>" (types the last SMS code the
 * stand-in sent to the number), "pick <file> [<file>...]" (the system picker that is waiting answers with
 * those images), "allow" (the user allows what the system's permission prompt asks). Activities open and finish
 * with the lifecycle the system gives them. After each step it prints the screen's visible texts (and a new
 * toast's) and saves target/start/NN.png.
 * Left out of the test run (pom.xml); run it with
 * mvn -B test -Dtest=StartApp -Dstart.steps=start-steps.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class StartApp {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    /** The activities on the stack, the top first; the top one is resumed, the others stopped. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** Who started each activity for a result (the result goes back to it when it finishes). */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /**
     * Activities already stopped, so closing them does not pause or stop them twice.
     */
    private final Set<Activity> stopped = new HashSet<>();
    /** The request that another app's activity (the system picker) is to answer, and who made it. */
    private Intent picker;
    private Activity pickerCaller;
    /**
     * Counts bridge calls, giving each one a new callbackId starting at "1".
     */
    private int callbacks;
    /** The bridge's answer to the step "page", shown with the screen after it. */
    private String answer;
    /**
     * The last toast printed, so only a new one is printed again.
     */
    private Toast toast;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // one TV on the stand-in LAN for casting
        LelinkSourceSDK.placeTv(new LelinkServiceInfo("tv-1", "客厅电视", "127.0.0.1"));
        // Registered before launch, so the first permission prompt finds its group.
        PermissionGroups.register(app);
        // Request code -1: the launcher activity is not opened for a result and has no caller.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle(300);
        show(0, "start");
        int n = 0;
        // The steps file is read relative to the working directory, with start-steps.txt as the
        // default.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.steps", "start-steps.txt")))) {
            line = line.trim();
            // Blank lines and "#" lines are skipped and not numbered.
            if (line.isEmpty() || line.startsWith("#")) continue;
            // A limit of 2 keeps spaces in the rest, for example in typed text.
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "tap": {
                    // a tap lands on the clickable view that holds the one named
                    View view = find(rest);
                    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                    view.performClick();
                    break;
                }
                case "type": {
                    String[] idText = rest.split("\\s+", 2);
                    ((TextView) find(idText[0])).setText(idText.length > 1 ? idText[1] : "");
                    break;
                }
                case "back":
                    // A showing dialog takes the back press before the activity does.
                    if (dialog() != null) dialog().onBackPressed();
                    else top().onBackPressed();
                    break;
                case "wait":
                    settle(Long.parseLong(rest));
                    break;
                case "page": {
                    // the web page's script calls its bridge; ${server} stands for the stand-in's base URL
                    String[] call = rest.replace("${server}", System.getProperty(AppOptions.SERVER_PROPERTY)).split("\\s+", 3);
                    // A limit of 3 lets the params JSON hold spaces. Missing params become {}.
                    answer = page(call[0], call[1], call.length > 2 ? call[2] : "{}");
                    break;
                }
                case "code": {
                    // the user reads the last code the stand-in sent to that number
                    String[] idMobile = rest.split("\\s+");
                    String code = standIn.server().data().getJSONObject("sentCodes").getString(idMobile[1]);
                    if (code == null) throw new IllegalStateException("the stand-in sent no code to " + idMobile[1]);
                    ((TextView) find(idMobile[0])).setText(code);
                    break;
                }
                case "pick":
                    pick(rest.split("\\s+"));
                    break;
                case "allow": {
                    // the system's permission prompt that is waiting: the user allows all it asks
                    ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                    if (request == null) throw new IllegalStateException("no permission prompt on " + top());
                    // The permissions are granted in the app first, so a check made from the
                    // result callback sees them granted.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                    int[] granted = new int[request.requestedPermissions.length];
                    java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    break;
                }
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            // Every step gets 300 ms for its work and the screens it opens. n numbers only run
            // steps, so 00.png is the start.
            settle(300);
            show(++n, line);
        }
    }

    private Activity top() {
        return screens.peek().get();
    }

    /** Opens the activity over the top one, which pauses before and stops after, as the system does. */
    private void open(Intent intent, int requestCode) {
        // The screen below pauses before the new one is created and stops after it is set up.
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) below.pause();
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(activityClass(intent), intent);
        screens.push(opened.setup());
        if (below != null) {
            below.stop();
            stopped.add(below.get());
            // Only a start for a result with a screen below gets a caller.
            if (requestCode >= 0) callers.put(opened.get(), below.get());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Only explicit intents reach here, so the component's class is an activity on the
            // test classpath.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper for the given time, opening the activities that were started (in the order they
     * were started) and destroying the finished ones. An activity of another app that was started for a
     * result (the system picker) waits for its answer (the step "pick").
     */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while runs at least one round, even for 0 ms.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Deque<ShadowActivity.IntentForResult> started = new ArrayDeque<>();
            ShadowActivity.IntentForResult next;
            // Robolectric hands out the latest start first. Pushing each to the head puts the
            // oldest first for the loop below.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
                started.push(next);
            }
            // Clears the starts already taken, so they are not handed out again.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult intent : started) {
                // Explicit intents open the app's activities. A GET_CONTENT for a result becomes
                // the waiting picker. Other implicit starts are dropped.
                if (intent.intent.getComponent() != null) {
                    open(intent.intent, intent.requestCode);
                } else if (intent.requestCode >= 0 && Intent.ACTION_GET_CONTENT.equals(intent.intent.getAction())) {
                    pickerCaller = top();
                    picker = intent.intent;
                }
            }
            closeFinished();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Takes the finished activities off the stack and destroys them, as the system does: a finished top one
     * pauses, each hands its result to the activity that started it for one, the new top one comes back,
     * then the finished ones stop and are destroyed. The last screen stays.
     */
    private void closeFinished() {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            // The size check keeps the last screen even if it is finishing.
            if (screens.size() > 1 && screen.get().isFinishing()) {
                // A stopped screen was already paused.
                if (!stopped.contains(screen.get())) screen.pause();
                screens.remove(screen);
                finished.add(screen);
            }
        }
        for (ActivityController<? extends Activity> screen : finished) {
            Activity caller = callers.remove(screen.get());
            // A caller that is itself finishing gets no result.
            if (caller != null && !caller.isFinishing()) {
                // The finished screen's own intent goes back as the request.
                shadowOf(caller).receiveResult(screen.get().getIntent(), shadowOf(screen.get()).getResultCode(),
                        shadowOf(screen.get()).getResultIntent());
            }
        }
        // The top comes back only if it was stopped, that is, it was below a screen that just
        // closed.
        if (stopped.remove(top())) screens.peek().restart().resume().postResume();
        for (ActivityController<? extends Activity> screen : finished) {
            // remove() is true for a screen already stopped, so each screen stops once before it
            // is destroyed.
            if (!stopped.remove(screen.get())) screen.stop();
            screen.destroy();
        }
    }

    /** Calls the bridge of the web page on screen as its script does (onJsPrompt); its answer, and its call back into the page. */
    private String page(String handler, String action, String params) {
        // A shown WebView on the top screen comes first.
        WebView web = webView(top().getWindow().getDecorView(), true);
        if (web == null && top() instanceof FragmentActivity) {
            // a shown fragment's page that the app covers while it loads: no page load ends under Robolectric
            for (Fragment fragment : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
                // The first visible fragment with a WebView, shown or not, is used.
                if (web == null && fragment.isVisible()) web = webView(fragment.getView(), false);
            }
        }
        if (web == null) throw new IllegalStateException("no web page on " + top());
        JSONObject message = new JSONObject();
        message.put("handler", handler);
        message.put("action", action);
        message.put("params", JSON.parseObject(params));
        // Prefix increment, so the first call's id is "1".
        message.put("callbackId", String.valueOf(++callbacks));
        message.put("callbackFunction", "onAnswer");
        message.put("msgType", "sync");
        // Compared with the script evaluated after the call, to tell whether the bridge called
        // back into the page.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        // The listener is unused; the answer is read from getStringResult.
        JsPromptResult result = new JsPromptResult(answered -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), message.toJSONString(), "", result);
        String callback = shadowOf(web).getLastEvaluatedJavascript();
        // For example, "<answer>, calls back <script>".
        return result.getStringResult() + (callback != null && !callback.equals(before) ? ", calls back " + callback : "");
    }

    private static WebView webView(View view, boolean shown) {
        // With shown false, a hidden WebView also counts.
        if (view instanceof WebView && (view.isShown() || !shown)) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the system picker that is waiting with the image files, as the picker does: one as data, more as clip data. */
    private void pick(String[] files) {
        // A picker must be waiting, and its caller still alive.
        if (picker == null || pickerCaller.isDestroyed()) throw new IllegalStateException("no picker is waiting");
        List<Uri> uris = new ArrayList<>();
        for (String name : files) {
            File file = new File(name).getAbsoluteFile();
            if (!file.isFile()) throw new IllegalArgumentException("no file " + file);
            uris.add(Uri.fromFile(file));
        }
        Intent result = new Intent();
        // One file goes as data. Several go as clip data, with the first file as item 0.
        if (uris.size() == 1) {
            result.setData(uris.get(0));
        } else {
            ClipData clip = ClipData.newRawUri("images", uris.get(0));
            for (Uri uri : uris.subList(1, uris.size())) clip.addItem(new ClipData.Item(uri));
            result.setClipData(clip);
        }
        Intent request = picker;
        // One answer per request: the picker is cleared first, so a second pick fails until a new
        // picker is started.
        picker = null;
        shadowOf(pickerCaller).receiveResult(request, Activity.RESULT_OK, result);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as no dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        return dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View find(String idOrText) {
        View root = root();
        // getIdentifier returns 0 for an unknown id name, and the lookup falls back to visible
        // text.
        int id = root.getResources().getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null) view = findText(root, idOrText);
        if (view == null) throw new IllegalArgumentException("no view " + idOrText + " on " + top());
        return view;
    }

    private static View findText(View view, String text) {
        // Invisible views and their children are skipped.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals also matches styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private void show(int step, String what) throws Exception {
        List<String> texts = new ArrayList<>();
        View screen = top().getWindow().getDecorView();
        texts(screen, texts);
        if (dialog() != null) texts(dialog().getWindow().getDecorView(), texts);
        System.out.println("== " + step + ": " + what + " -> " + top().getClass().getSimpleName() + (dialog() != null ? " + dialog" : ""));
        System.out.println("   " + String.join(" | ", texts));
        if (answer != null) System.out.println("   the bridge answered: " + answer);
        answer = null;
        // The toast is compared by identity, so a new toast with the same text still prints.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            List<String> toastTexts = new ArrayList<>();
            // A null or empty toast text is left out. A custom view's texts are read instead.
            if (!String.valueOf(ShadowToast.getTextOfLatestToast()).matches("null|")) toastTexts.add(ShadowToast.getTextOfLatestToast());
            if (toast.getView() != null) texts(toast.getView(), toastTexts);
            System.out.println("   toast: " + String.join(" | ", toastTexts));
        }
        File png = new File("target/start", String.format("%02d.png", step));
        png.getParentFile().mkdirs();
        // At least 1×1 pixels, because createBitmap rejects a zero size, as a screen not yet laid
        // out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog() != null) {
            View decor = dialog().getWindow().getDecorView();
            canvas.save();
            // The dialog is drawn centred over the screen.
            canvas.translate((screen.getWidth() - decor.getWidth()) / 2f, (screen.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png);
    }
}

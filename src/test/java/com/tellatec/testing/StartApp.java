package com.tellatec.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: runs the app under Robolectric with the stand-in server on this machine. It launches the
 * manifest's launcher activity, then follows the steps in the file named by -Dstart.steps, one a line:
 * "tap <view id or text>", "type <view id> <text>", "back", "wait <ms>". After each step it prints the
 * screen's visible texts and saves target/start/NN.png. Left out of the test run (pom.xml); run it with
 * mvn -B test -Dtest=StartApp -Dstart.steps=start-steps.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();

    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // one TV on the stand-in LAN for casting
        LelinkSourceSDK.placeTv(new LelinkServiceInfo("tv-1", "客厅电视", "127.0.0.1"));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(300);
        show(0, "start");
        int n = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.steps", "start-steps.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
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
                    if (dialog() != null) dialog().onBackPressed();
                    else screens.peek().onBackPressed();
                    break;
                case "wait":
                    settle(Long.parseLong(rest));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            settle(300);
            show(++n, line);
        }
    }

    private void open(Intent intent) {
        screens.push(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given time, opening the activities that were started and dropping finished ones. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) open(next);
            }
            while (screens.size() > 1 && screens.peek().isFinishing()) screens.pop();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        return dialog() != null ? dialog().getWindow().getDecorView() : screens.peek().getWindow().getDecorView();
    }

    private View find(String idOrText) {
        View root = root();
        int id = root.getResources().getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null) view = findText(root, idOrText);
        if (view == null) throw new IllegalArgumentException("no view " + idOrText + " on " + screens.peek());
        return view;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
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
        View screen = screens.peek().getWindow().getDecorView();
        texts(screen, texts);
        if (dialog() != null) texts(dialog().getWindow().getDecorView(), texts);
        System.out.println("== " + step + ": " + what + " -> " + screens.peek().getClass().getSimpleName() + (dialog() != null ? " + dialog" : ""));
        System.out.println("   " + String.join(" | ", texts));
        File png = new File("target/start", String.format("%02d.png", step));
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog() != null) {
            View decor = dialog().getWindow().getDecorView();
            canvas.save();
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

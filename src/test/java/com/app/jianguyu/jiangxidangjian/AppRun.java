/*
 * Runs the app for a few seconds of simulated time and records what ends up on screen. The outer
 * run() prepares the backend and Robolectric's graphics mode, then runs the nested Screen class
 * through JUnitCore so those system properties are set before Robolectric configures it, and it
 * fails if that inner run fails. Screen.show() starts the first activity and then repeatedly
 * advances the main looper. In each step it starts any activity the app launches in its own
 * package and destroys finished ones. At the end it writes a text dump of the visible view tree
 * and, with native graphics, a PNG of all windows.
 */
package com.app.jianguyu.jiangxidangjian;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, outside the test suite: {@code mvn test -Dtest=AppRun}.
 * Starts the backend stand-in on a copy of stubs/backend/data (or uses -Dbackend.url=...), starts
 * the launcher activity (or -Dactivity=.ui.home.MainActivity with -Dextras=key=value,...), lets
 * -Dseconds=8 of app time pass while following the activities the app starts, then writes
 * target/app-run/screen.txt (the visible views: class, id, text, bounds) and, where Robolectric's
 * native graphics run (Linux x86_64), target/app-run/screen.png.
 */
public class AppRun {

    /**
     * Computed once when the class loads. It decides both the graphics mode and whether a
     * screenshot is written.
     */
    private static final boolean NATIVE_GRAPHICS = System.getProperty("os.name").toLowerCase().contains("linux")
            && System.getProperty("os.arch").matches("amd64|x86_64");

    @Test
    public void run() {
        // A backend given with -Dbackend.url is used as it is. Otherwise TestBackend.start() runs,
        // and the print below reads backend.url and backend.testData after that call.
        if (System.getProperty("backend.url") == null) {
            TestBackend.start();
        }
        System.out.println("backend: " + System.getProperty("backend.url")
                + (System.getProperty("backend.testData") == null ? "" : " (data " + System.getProperty("backend.testData") + ")"));
        // The graphics mode is read when Robolectric first configures a test, so it is set here.
        System.setProperty("robolectric.graphicsMode", NATIVE_GRAPHICS ? "NATIVE" : "LEGACY");
        // Failures in the inner run come back in the Result instead of being thrown, so each trace
        // is printed and the overall result is asserted.
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        assertTrue("the app run failed", result.wasSuccessful());
    }

    /**
     * The screen is fixed at 360 by 640 dp at xhdpi, so the bounds in the dump are pixels of a 720
     * by 1280 screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {

        /**
         * Every activity started in this run, in start order, so finished ones can be driven to
         * the destroyed state.
         */
        private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

        @Test
        public void show() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Granted up front so the app's permission checks pass without a prompt.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);

            Activity current = start(firstIntent(app));
            // Deadline in app uptime. idleFor advances the simulated clock, so the loop covers
            // -Dseconds of app time, 8 by default, in steps of 100 ms.
            long end = SystemClock.uptimeMillis() + Long.getLong("seconds", 8) * 1000;
            while (SystemClock.uptimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
                // At most one started intent is taken per step, and only intents aimed at the
                // app's own package. Intents for other apps are not started.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    current = start(next);
                }
                for (ActivityController<? extends Activity> started : controllers) {
                    Activity activity = started.get();
                    // Activities that called finish() are paused, stopped and destroyed so their
                    // lifecycle completes. Each is handled only once, because isDestroyed is then
                    // true.
                    if (activity.isFinishing() && !activity.isDestroyed()) {
                        started.pause().stop().destroy();
                    }
                }
            }

            Path out = Paths.get("target", "app-run");
            Files.createDirectories(out);
            // The named activity is the one started last, which may already be finishing.
            StringBuilder dump = new StringBuilder("activity: " + current.getClass().getName() + "\n");
            // Each visible window is dumped in turn, bottom first, so dialogs appear after the
            // activity beneath them.
            for (View root : rootViews()) {
                if (root.getVisibility() == View.VISIBLE) {
                    describe(root, 0, dump);
                }
            }
            Files.write(out.resolve("screen.txt"), dump.toString().getBytes(StandardCharsets.UTF_8));
            System.out.print(dump);
            System.out.println("text dump: " + out.resolve("screen.txt").toAbsolutePath());
            if (NATIVE_GRAPHICS) {
                File png = out.resolve("screen.png").toFile();
                writePng(current, png);
                System.out.println("screenshot: " + png.getAbsolutePath());
            } else {
                System.out.println("screenshot skipped: Robolectric's native graphics need Linux x86_64");
            }
            String data = System.getProperty("backend.testData");
            if (data != null) {
                System.out.println("requests: " + Paths.get(data, "requests.log"));
            }
        }

        private static Intent firstIntent(Application app) {
            String name = System.getProperty("activity");
            Intent intent;
            // Without -Dactivity, the first MAIN/LAUNCHER activity found in the app's package is
            // used.
            if (name == null || name.isEmpty()) {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
                assertTrue("no MAIN/LAUNCHER activity in the manifest", !found.isEmpty());
                intent = main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
            } else {
                // A leading dot is prefixed with the package name, so .ui.home.MainActivity
                // resolves inside the app's own package.
                intent = new Intent().setComponent(new ComponentName(app, name.startsWith(".") ? app.getPackageName() + name : name));
            }
            String extras = System.getProperty("extras", "");
            // Comma-separated key=value pairs. Entries without '=' or with an empty key are
            // skipped, and the empty default produces a single empty entry that is skipped too.
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                // Values are typed by their form: an integer string becomes an int extra, true or
                // false becomes a boolean, and anything else stays a string. For example, id=42
                // gives the int 42, while a digit string beyond the int range makes parseInt throw
                // NumberFormatException.
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            return intent;
        }

        private Activity start(Intent intent) {
            System.out.println("start: " + intent.getComponent().getClassName());
            // The controller is recorded for lifecycle handling, and its activity becomes the new
            // current one.
            ActivityController<Activity> controller = Screens.start(intent);
            controllers.add(controller);
            return controller.get();
        }

        /** The windows on screen (activities, dialogs, pop-ups), bottom first. */
        private static List<View> rootViews() {
            // Reads the window manager's internal list of attached root views by reflection. The
            // list is copied so later window changes do not alter the list being walked.
            Object global = ReflectionHelpers.callStaticMethod(
                    ReflectionHelpers.loadClass(AppRun.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
            return new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
        }

        private static void describe(View view, int depth, StringBuilder dump) {
            // Views that are not VISIBLE are left out together with their whole subtrees, whether
            // they are INVISIBLE or GONE.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                // Ids without a resource entry name fall back to printing the number.
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException e) {
                    line.append(" #").append(view.getId());
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            // Bounds print as [left,top][right,bottom] in screen pixels. For example, a 100 by 40
            // view at 20,60 prints [20,60][120,100].
            line.append(" [").append(at[0]).append(',').append(at[1]).append("][")
                    .append(at[0] + view.getWidth()).append(',').append(at[1] + view.getHeight()).append("]\n");
            dump.append(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    describe(group.getChildAt(i), depth + 1, dump);
                }
            }
        }

        private static void writePng(Activity activity, File file) throws IOException {
            View decor = activity.getWindow().getDecorView();
            // The bitmap is sized to the activity's decor view, and the windows drawn below are
            // placed in it at their screen offsets.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A white base keeps areas that no window covers from being transparent in the PNG.
            canvas.drawColor(Color.WHITE);
            for (View root : rootViews()) {
                if (root.getVisibility() == View.VISIBLE && root.getWidth() > 0) {
                    int[] at = new int[2];
                    root.getLocationOnScreen(at);
                    canvas.save();
                    // Each window is drawn at its own screen position, bottom first, so dialogs
                    // overlay the activity.
                    canvas.translate(at[0], at[1]);
                    root.draw(canvas);
                    canvas.restore();
                }
            }
            try (OutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        }
    }
}

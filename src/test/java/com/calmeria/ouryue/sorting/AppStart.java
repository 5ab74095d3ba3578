/*
 * Runs the app from its launcher intent against the shared stub server and follows it through at
 * most six screens. For each screen the loop first lets its timers and back-end calls run, then
 * prints its class and visible texts and saves a PNG of it. It then gives input where the screen
 * needs it: swipes through the guide, or fills in and sends the login form when start.login is
 * set. The next screen is built from the last intent that was started. When no intent was started,
 * the loop ends and the server is stopped.
 */
package com.calmeria.ouryue.sorting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeria.ouryue.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start (README): the stand-in back-end on a free local port, then the manifest's launcher activity in
 * Robolectric with the real Application. The splash runs its 3 s and each screen the app lands on is shown:
 * its activity, its texts and a PNG in target/screenshots. With -Dstart.login=ACCOUNT:PASSWORD the login
 * screen, when reached, is filled in and sent as a worker would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppStart {
    /**
     * Reading AppTestCase.server runs that class's static start of the server, which also sets the
     * sorting.devHost property.
     */
    private static final StubServer server = AppTestCase.server;

    @Test
    public void start() throws Exception {
        // Clears the two database singletons and adds the external storage directory before the
        // first screen is built.
        Host.prepare();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Writes the property back with an empty default, so the getProperty calls in the loop
        // never return null and isEmpty can be called on the result.
        System.setProperty("start.login", System.getProperty("start.login", ""));
        Activity screen = open(launch);
        // The counter caps the run at six screens whatever the app starts; a null screen means the
        // last one started nothing.
        for (int n = 1; screen != null && n <= 6; n++) {
            // 3500 ms covers the splash's 3 s delay with some room for replies from the server.
            settle(screen, 3500);
            show(screen, n);
            if (screen.getClass().getSimpleName().equals("GuiderActivity")) {
                // At most six swipes; the loop stops early once the guide is finishing.
                for (int page = 0; page < 6 && !screen.isFinishing(); page++) swipeLeft(screen.findViewById(R.id.view_pager));
            }
            if (screen.getClass().getSimpleName().equals("LoginActivity") && !System.getProperty("start.login").isEmpty()) {
                // A limit of 2 splits only at the first colon, so colons after it stay in the
                // password; for example, sorter:12:34 gives sorter and 12:34.
                String[] account = System.getProperty("start.login").split(":", 2);
                ((EditText) screen.findViewById(R.id.et_tenantCode)).setText("demo");
                ((EditText) screen.findViewById(R.id.et_userName)).setText(account[0]);
                ((EditText) screen.findViewById(R.id.et_password)).setText(account[1]);
                screen.findViewById(R.id.btn_login).performClick();
                // Gives the login request time to be answered and the next screen time to be
                // started before the queues are read.
                settle(screen, 2000);
            }
            // the screen shown is the last one started, by the screen itself or through the application
            Intent next = null;
            // Both queues are drained and only the last intent is kept; the application's queue is
            // read second, so a start made through it wins over the screen's own.
            for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) next = i;
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) next = i;
            // A fresh activity is built from the intent; null ends the loop.
            screen = next == null ? null : open(next);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component; the class is loaded by that name and cast
        // without a check.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger swipe from right to left across the view, as on the guide's pages. */
    private static void swipeLeft(View view) throws InterruptedException {
        long t = android.os.SystemClock.uptimeMillis();
        // The swipe runs at half the height, from 80% to 10% of the width; on a 1280 px wide view
        // that is from x 1024 to x 128.
        float y = view.getHeight() / 2f, from = view.getWidth() * 0.8f, to = view.getWidth() * 0.1f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 10 ms apart, each covering a tenth of the distance, then the up event at 120
        // ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, to, y, 0));
        // 800 ms of looper time lets the pager finish scrolling to the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** Lets the screen's timers and its calls to the back-end run for the given time. */
    private static void settle(Activity screen, long millis) throws InterruptedException {
        // Each step advances the looper clock by 100 ms and sleeps 50 ms of real time, so
        // background threads such as HTTP calls can post their results; a finishing screen ends
        // the wait early.
        for (long t = 0; t < millis && !screen.isFinishing(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A last idle runs whatever the final step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity screen, int n) throws Exception {
        System.out.println("=== screen " + n + ": " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println(texts);
        // Math.max keeps the bitmap at least 1 by 1 when the root has no size yet, since
        // createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // The name carries the visit number and the class, for example start-2-LoginActivity.png,
        // so the files sort in the order the screens were shown.
        File png = new File(dir, "start-" + n + "-" + screen.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [").append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

package com.calmeria.ouryue.sorting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.base.MyBaseApplication;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.stubserver.StubServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the app runs in Robolectric against the stand-in back-end, one server for the
 * whole run on a free local port, reached through the setting that MyBaseApplication reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
    protected static final StubServer server = startServer();

    private static StubServer startServer() {
        try {
            StubServer s = StubServer.start(0);
            System.setProperty("sorting.devHost", s.url());
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device as the app finds it on a terminal (see Host). */
    @Before
    public void prepareHost() {
        Host.prepare();
    }

    /**
     * Robolectric creates the Application (which reads the address) before this class is initialised in the
     * test's class loader, so the first test's app would still hold an earlier address: point it at this server.
     */
    @Before
    public void pointAppAtServer() {
        MyBaseApplication.DEV_HOST = server.url();
    }

    /** Lets replies still under way reach this test's app, not the next test's looper while Robolectric sets it up. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper and waits for background work (HTTP, threads) until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Clicks a view the way a user does; ButterKnife's debouncing needs the looper to run between clicks. */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the app's next start of this service as the system would (Robolectric starts none by itself). */
    protected static <T extends Service> T runStartedService(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertTrue("no start of " + type.getSimpleName(), intent != null);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the login screen as a worker does and returns the home screen it opens. */
    protected static HomeActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_tenantCode, "demo");
        type(login, R.id.et_userName, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitUntil("login", login::isFinishing);
        return open(nextStarted(login));
    }

    protected static HomeActivity loginAsSorter() {
        return login("sorter", "123456");
    }

    /** The first delivery day of warehouse W1, from that many days ahead, without orders: a test's lines are the only ones on it. */
    protected static LocalDate freeDay(int fromDays) {
        synchronized (server.store()) {
            for (int d = fromDays; ; d++) {
                LocalDate day = LocalDate.now().plusDays(d);
                if (server.store().orders.stream().noneMatch(o -> o.warehouseId.equals("W1") && o.deliveryDate.equals(day))) return day;
            }
        }
    }

    /** A one-line order of W1 for that day; returns its sorting line's id. */
    protected static String order(LocalDate day, String customerId, String skuId, String planned) {
        int offset = (int) (day.toEpochDay() - LocalDate.now().toEpochDay());
        return "SP" + server.addOrder("W1", customerId, offset, skuId, new BigDecimal(planned)) + "P1";
    }

    /** The list's row at that position, scrolled into view. */
    protected static View rowAt(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getLayoutManager().findViewByPosition(position);
    }
}

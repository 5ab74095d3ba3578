/*
 * Builds the splash screen, LoadingActivity, advances 3 s of looper time, and checks which
 * activity it starts. On a first launch this is the guide, on a later launch it is login, and it
 * is home once a sorter has logged in. The guide test taps the shown page five times and expects
 * the guide to open login, finish, and clear the first-launch flag held by LocalCacheUtils.
 */
package com.calmeria.ouryue.sorting.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.main.activity.GuiderActivity;
import com.calmeria.ouryue.sorting.module.main.activity.LoadingActivity;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import net.lucode.hackware.magicindicator.CommonViewPager;

public class LaunchTest extends AppTestCase {

    private Intent launchAndWait() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Under the paused looper, moving the clock forward 3 s fires the splash's delayed start
        // with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensTheGuideAfterTheSplash() {
        Intent guide = launchAndWait();
        assertEquals(GuiderActivity.class.getName(), guide.getComponent().getClassName());

        // tapping through the guide's pages ends it on the login screen of a new install, and the guide is not shown again
        GuiderActivity guider = Robolectric.buildActivity(GuiderActivity.class, guide).setup().get();
        CommonViewPager pager = guider.findViewById(R.id.view_pager);
        // Before each tap, 100 ms of looper time lets the previous tap's page change be laid out,
        // so shownPage finds the new current page.
        for (int page = 0; page < 5; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(shownPage(pager).performClick());
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(guider).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guider.isFinishing());
        assertFalse(LocalCacheUtils.getInstance().isFirst(RuntimeEnvironment.getApplication()));
    }

    /** The page the pager shows: pages lie side by side, one pager width apart. */
    private static View shownPage(CommonViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is the shown one when its left edge equals the current index times the pager
            // width; for example, page 2 of a 1280 px pager starts at 2560.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) return page;
        }
        throw new AssertionError("page " + pager.getCurrentItem() + " not laid out");
    }

    @Test
    public void laterLaunchOpensHomeOnlyOnceLoggedIn() {
        // Marks the first launch as past so the splash goes straight to login rather than to the
        // guide.
        LocalCacheUtils.getInstance().setFirst(RuntimeEnvironment.getApplication(), false);
        assertEquals(LoginActivity.class.getName(), launchAndWait().getComponent().getClassName());
        // The same splash then runs after a login through the login screen, and this time it must
        // open home.
        loginAsSorter();
        assertEquals(HomeActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }
}

package com.calmeria.ouryue.sorting.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.main.activity.GuiderActivity;
import com.calmeria.ouryue.sorting.module.main.activity.LoadingActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent launchAndWait() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensTheGuideAfterTheSplash() {
        assertEquals(GuiderActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensHome() {
        LocalCacheUtils.getInstance().setFirst(RuntimeEnvironment.getApplication(), false);
        assertEquals(HomeActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }
}

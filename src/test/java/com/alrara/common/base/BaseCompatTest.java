/*
 * Drives BaseCompat as a screen would: its two page starts that clear the task must each carry
 * both NEW_TASK and CLEAR_TASK, and a mipmap decoded through it at a requested 1 by 1 size comes
 * back not recycled.
 */
package com.alrara.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** BaseCompat's page and bitmap helpers, called as a screen calls them. */
public class BaseCompatTest extends AppTestCase {

    @Test
    public void clearTaskOpensThePageInANewTask() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BaseCompat compat = new BaseCompat(screen);
        // The two starts are queued in order, and each nextStarted call below takes one off the
        // queue, so the two asserts check the plain overload first and then the Bundle overload.
        compat.startActivityClearTask(HomeActivity.class);
        compat.startActivityClearTask(HomeActivity.class, new Bundle());
        int both = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both keeps only these two flags, so any other flag BaseCompat adds does not
        // fail the check.
        assertEquals(both, nextStarted(screen).getFlags() & both);
        assertEquals(both, nextStarted(screen).getFlags() & both);
    }

    @Test
    public void bitmapAtItsOwnSizeIsNotRecycled() {
        Bitmap bitmap = new BaseCompat(RuntimeEnvironment.getApplication()).getBitmap(R.mipmap.choose_on, 1, 1);
        assertFalse(bitmap.isRecycled());
    }
}

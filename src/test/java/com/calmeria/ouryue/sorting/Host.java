package com.calmeria.ouryue.sorting;

import com.calmeria.ouryue.sorting.component.db.SortingDBHelper;
import com.calmeria.ouryue.sorting.component.db.dao.SortingSQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The parts of the device that Robolectric leaves out and the app uses: a shared storage directory, and a
 * new process for each test's new app (Robolectric keeps the app's statics, which would hand a test the
 * database opened by the test before).
 */
public final class Host {
    private Host() {
    }

    public static void prepare() {
        ShadowEnvironment.addExternalDir(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard").getPath());
        ReflectionHelpers.setStaticField(SortingSQLiteOpenHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(SortingDBHelper.class, "instance", null);
    }
}

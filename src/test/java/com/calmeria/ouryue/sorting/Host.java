package com.calmeria.ouryue.sorting;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The parts of the device that Robolectric leaves out and the app uses: a shared storage directory. */
public final class Host {
    private Host() {
    }

    public static void mountStorage() {
        ShadowEnvironment.addExternalDir(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard").getPath());
    }
}

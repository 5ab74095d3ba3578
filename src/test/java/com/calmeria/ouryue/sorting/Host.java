package com.calmeria.ouryue.sorting;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The parts of the device that Robolectric leaves out and the app uses: a shared storage directory, and
 * android.resource:// addresses of the app's images (Glide loads the splash and guide pictures through them).
 */
public final class Host {
    private Host() {
    }

    public static void mountStorage() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(new File(app.getCacheDir(), "sdcard").getPath());
        Resources res = app.getResources();
        for (Field f : R.mipmap.class.getFields()) {
            int id;
            try {
                id = f.getInt(null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(id)
                    + "/" + res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> res.openRawResource(id));
        }
    }
}

/*
 * Checks what the version service does with the newest version the server reports when the home
 * screen starts it. A newer version opens the update dialog and starts its download. A forced one
 * makes the cancel button end the process with status 0. An equal version opens no dialog. Each
 * test sets the server's version before logging in, and the @After method sets it back afterwards.
 */
package com.calmeria.ouryue.sorting.module.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.widget.TextView;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.dialog.VersionDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

public class VersionServiceTest extends AppTestCase {

    /**
     * Runs after every test and sets 109 / "7.18.6", not forced, so the next test starts from that
     * value whatever this test set.
     */
    @After
    public void restoreSeededVersion() {
        server.setNewestVersion(109, "7.18.6", false);
    }

    /** Logs in and runs the version check the home screen starts (this build is 108, 7.18.5). */
    private static VersionService checkFromHome() {
        loginAsSorter();
        // The started service instance is returned so that a test can read its fields once the
        // server has answered.
        return runStartedService(VersionService.class);
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedFromTheServersAddress() {
        server.setNewestVersion(120, "7.20.0", false);
        checkFromHome();
        // The dialog appears only after the server's answer arrives, so the test polls for it
        // instead of checking at once.
        waitUntil("update offered", () -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server's "7.20.0" is shown with a leading "V".
        assertEquals("V7.20.0", ((TextView) dialog.findViewById(R.id.tv_viosncode)).getText().toString());

        dialog.findViewById(R.id.tv_ok).performClick();
        // the stand-in server's package arrives; it is not signed like this app, so it is not offered for install
        waitUntil("downloaded", () -> "下载成功，文件校验失败".equals(lastToast()));
    }

    @Test
    public void forcedUpdateCannotBePutOff() {
        server.setNewestVersion(120, "7.20.0", true);
        checkFromHome();
        waitUntil("update offered", () -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        // The empty checkPermission allows every permission, including the later
        // setSecurityManager(null). checkExit throws, so a System.exit call from the app becomes a
        // SecurityException that carries the status, and the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
            // Reached only if the cancel click returned without the app calling exit.
            fail("以后再说 left the old version working");
        } catch (SecurityException exited) {
            // The message is built as "exit " + status, so this asserts exit code 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // In finally so that a failed assertion still removes the manager before later tests
            // run.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void sameVersionOffersNothing() {
        server.setNewestVersion(108, "7.18.5", false);
        VersionService service = checkFromHome();
        // A non-null localBean is taken to mean the service has the server's answer. Checking for
        // a dialog before that point could pass only because no answer had come yet.
        waitUntil("version answered", () -> ReflectionHelpers.getField(service, "localBean") != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionDialog);
    }
}

/*
 * Drives the home screen's personal pop-up: logging out, showing the employee's info, editing the
 * real name and changing the password. Each test checks both the screen and the server's store.
 * Store reads and writes go through a block synchronized on server.store(). Tests that change the
 * supplier's name or password hash put the old value back in a finally block, so later logins as
 * that user see the seeded data.
 */
package com.calmeria.ouryue.sorting.module.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.MyInfoActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.MyInfoEditActivity;
import com.calmeria.ouryue.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen's personal pop-up: logout, my info, edit info, change password. */
public class PersonalInfoTest extends AppTestCase {

    /** The supplier's record is changed here (other tests use the sorter's) and put back afterwards. */
    private static final String SUPPLIER_MOBILE = "13800000002";

    private static View personalPop(HomeActivity home) {
        // Tapping the tile opens a PopupWindow; Robolectric's latest popup gives its content view,
        // which is the only place the pop-up's buttons can be found.
        click(home, R.id.ll_personal_info);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Pop-up -> iv_info; kept as a controller so the screen can be left and returned to. */
    private static ActivityController<MyInfoActivity> myInfo(HomeActivity home) {
        click(personalPop(home).findViewById(R.id.iv_info));
        // setup() takes the activity through create, start and resume, using the intent that the
        // home screen started.
        ActivityController<MyInfoActivity> screen = Robolectric.buildActivity(MyInfoActivity.class, nextStarted(home)).setup();
        // tv_account stays empty until the info request has been answered.
        waitUntil("info loaded", () -> !text(screen.get(), R.id.tv_account).isEmpty());
        return screen;
    }

    private static Store.Employee supplier() {
        // Looked up again on each call so it returns the store's current record; callers hold the
        // store's lock.
        return server.store().employeeByMobile(SUPPLIER_MOBILE);
    }

    @Test
    public void logoutFromThePersonalPopReturnsToLogin() {
        HomeActivity home = loginAsSorter();
        // Read before logging out so that the server's session map can be checked for this token
        // afterwards.
        String token = LocalCacheUtils.getInstance().getToken();
        click(personalPop(home).findViewById(R.id.rl_exit));
        // Logout asks for confirmation in an AlertDialog; its positive button confirms.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("home closed", home::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        synchronized (server.store()) {
            assertFalse(server.store().sessions.containsKey(token));
        }
    }

    @Test
    public void myInfoShowsTheEmployeeAndTheEditedNameOnReturn() {
        ActivityController<MyInfoActivity> screen = myInfo(login("supplier", "123456"));
        MyInfoActivity info = screen.get();
        assertEquals("supplier", text(info, R.id.tv_account));
        assertEquals("李供应", text(info, R.id.tv_real_name));
        assertEquals(SUPPLIER_MOBILE, text(info, R.id.tv_mobile));
        assertEquals("供应商", text(info, R.id.tv_role));
        assertEquals("一号仓", text(info, R.id.tv_warehouse));

        click(info, R.id.rl_real_name);
        MyInfoEditActivity edit = open(nextStarted(info));
        // Pausing the info screen while the edit screen is in front, and resuming it later,
        // matches how the user would return to it. The new name is only expected after resume.
        screen.pause();
        assertEquals("李供应", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "李新名");
        click(edit, R.id.tv_save);
        try {
            waitUntil("name saved", edit::isFinishing);
            screen.resume();
            waitUntil("new name shown", () -> "李新名".equals(text(info, R.id.tv_real_name)));
        } finally {
            synchronized (server.store()) {
                supplier().realName = "李供应";
            }
        }
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        String before;
        synchronized (server.store()) {
            // Only the stored MD5 is kept, so that exact value can be written back after the
            // change.
            before = supplier().passwordMd5;
        }
        MyInfoActivity info = myInfo(login("supplier", "123456")).get();
        type(info, R.id.et_original_pwd, "123456");
        type(info, R.id.et_new_pwd, "654321");
        click(info, R.id.btn_update_pwd);
        try {
            waitUntil("password changed", () -> "修改成功".equals(lastToast()));
            // Logging in with the new password reaches the home screen, which shows the supplier's
            // real name.
            assertEquals("李供应", text(login("supplier", "654321"), R.id.tv_sorting_name));
        } finally {
            synchronized (server.store()) {
                supplier().passwordMd5 = before;
            }
        }
    }

    @Test
    public void anEmptyOrWrongOldPasswordIsRefusedWithItsMessage() {
        MyInfoActivity info = open(new Intent(loginAsSorter(), MyInfoActivity.class));
        type(info, R.id.et_new_pwd, "654321");
        click(info, R.id.btn_update_pwd);
        // An empty old password is refused before any request is made, so the toast is checked
        // without waiting.
        assertEquals("原密码不能为空", lastToast());
        type(info, R.id.et_original_pwd, "000000");
        click(info, R.id.btn_update_pwd);
        // A wrong old password is sent to the server, and the server's answer becomes the toast,
        // so this one needs a wait.
        waitUntil("server answer", () -> "原密码错误".equals(lastToast()));
        // The refusal does not clear the new-password field.
        assertEquals("654321", text(info, R.id.et_new_pwd));
    }
}

/*
 * Runs the login screen and its neighbours against the stub server. The cases are a good login, a
 * remembered password, a wrong password, empty fields, the forgotten-password reset with an SMS
 * code, and an expired session. Screens are built with Robolectric, filled with type and driven
 * with click. waitUntil lets the HTTP reply arrive and the main looper deliver it before a toast,
 * a text or the finishing state is checked.
 */
package com.calmeria.ouryue.sorting.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.calmeria.ouryue.sorting.AppTestCase;
import com.calmeria.ouryue.sorting.R;
import com.calmeria.ouryue.sorting.component.utils.LocalCacheUtils;
import com.calmeria.ouryue.sorting.module.main.activity.LoginActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.ForgetPwdActivity;
import com.calmeria.ouryue.sorting.module.sorting.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestCase {

    @Test
    public void workerLogsInAndLandsOnHome() {
        HomeActivity home = loginAsSorter();
        assertNotNull(LocalCacheUtils.getInstance().getUser());
        // The warehouse text comes from a later reply, so it is awaited before the user's name is
        // compared.
        waitUntil("warehouse shown", () -> !text(home, R.id.tv_warehouse).isEmpty());
        assertEquals("张分拣", text(home, R.id.tv_sorting_name));
    }

    private static LoginActivity loginScreen(String tenantCode, String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_tenantCode, tenantCode);
        type(login, R.id.et_userName, account);
        type(login, R.id.et_password, password);
        return login;
    }

    @Test
    public void rememberedPasswordIsFilledInOnTheNextLoginUntilUnticked() {
        loginAsSorter();
        // A new login screen fills its fields from what the previous login stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("sorter", text(again, R.id.et_userName));
        assertEquals("123456", text(again, R.id.et_password));
        click(again, R.id.cb_rem_pwd);
        assertFalse(((CheckBox) again.findViewById(R.id.cb_rem_pwd)).isChecked());
        // Unticking the box is enough to drop the stored password: a login screen built next opens
        // with an empty password field.
        assertEquals("", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.et_password));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStaysOnLogin() {
        LoginActivity login = loginScreen("demo", "sorter", "654321");
        click(login, R.id.btn_login);
        // The toast carries the server's own message, and the screen neither finishes nor starts
        // another activity.
        waitUntil("server answer", () -> "账号或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }

    @Test
    public void anEmptyFieldStopsWithItsToastBeforeAnyRequest() {
        LoginActivity login = loginScreen("", "sorter", "123456");
        click(login, R.id.btn_login);
        // The tenant code is checked before the password, so its toast appears even though the
        // password is filled.
        assertEquals("租户code不能为空", lastToast());
        type(login, R.id.et_tenantCode, "demo");
        // The second attempt fills the tenant code and empties the password, so this time the
        // password check is the one that stops the login.
        type(login, R.id.et_password, "");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", lastToast());
        assertNull("no request, so no waiting dialog", ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    /** The supplier's password is reset (the sorter's stays as other tests use it) and put back afterwards. */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndLogsIn() {
        // The supplier's number; finally uses it again to find the employee and put the password
        // back.
        String mobile = "13800000002";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_Password);
        ForgetPwdActivity forget = open(nextStarted(login));
        type(forget, R.id.et_tenantCode, "demo");
        type(forget, R.id.et_mobile, mobile);
        click(forget, R.id.tv_get_code);
        waitUntil("code sent", () -> "短信发送成功".equals(lastToast()));
        // The server keeps the last code sent to each number, and the test types it in as the
        // worker would from the SMS.
        type(forget, R.id.et_auth_code, server.lastAuthCode(mobile));
        type(forget, R.id.et_pwd, "888888");
        click(forget, R.id.btn_confirm);
        // The waits and the login run inside try, so a timeout or a failed assert still restores
        // the stored password for later tests.
        try {
            waitUntil("password reset", () -> "修改成功".equals(lastToast()));
            assertEquals("李供应", text(login("supplier", "888888"), R.id.tv_sorting_name));
        } finally {
            // The write is synchronized on the store, as freeDay does, and it puts the hash back
            // directly in the server's data rather than through the app.
            synchronized (server.store()) {
                server.store().employeeByMobile(mobile).passwordMd5 = "e14fcd72fc01736928c70c08a0328de5";
            }
        }
    }

    @Test
    public void expiredSessionSendsTheNextCallBackToLogin() {
        HomeActivity home = loginAsSorter();
        waitUntil("warehouse shown", () -> !text(home, R.id.tv_warehouse).isEmpty());
        String token = LocalCacheUtils.getInstance().getToken();
        // Once the server has dropped the token, the next authenticated call is answered as an
        // expired session.
        server.expireToken(token);
        click(home, R.id.btn_today);
        waitUntil("home closed", home::isFinishing);
        Intent next = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login is opened with CLEAR_TASK, and the cached token is no longer the expired one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNotEquals(token, LocalCacheUtils.getInstance().getToken());
    }
}

/*
 * Drives the account screens end to end against the test server. Each test goes in through the
 * launcher and the login form, then checks both what the screens show and what the server stored,
 * moving to each started activity with next(). Steps used by several tests are shared here: a
 * remembered login, a cancelled exit and a pick from the user menu.
 */
package com.bribeza.smap;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bribeza.smap.Activtiy.ChangePasswordActivity;
import com.bribeza.smap.Activtiy.LoginActivity;
import com.bribeza.smap.Activtiy.MainActivity;
import com.bribeza.smap.Activtiy.TodoTaskActivity;
import com.bribeza.smap.Activtiy.WebActivity;
import com.bribeza.smap.Activtiy.WorkMainActivtiy;
import com.bribeza.smap.Utils.UserParameter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, remember, forgot password, pages, leaving, password change, log out.
 */
public class AccountTest extends AppCase {

    @Test
    public void loginOpensHomeOfTheUser() {
        MainActivity main = login("zhuzhan");
        // Both texts come in with replies from io threads, so the test polls for them rather than
        // asserting at once.
        waitFor(() -> shows(main, "zhuzhan") && shows(main, "调试任务"));
        assertEquals("4", UserParameter.type);
        // The push registration ID must reach the server's record for user 104; the non-empty
        // check stops two empty IDs from passing as equal.
        assertEquals(JPushInterface.getRegistrationID(main), server.item("users", "104").get("rid").getAsString());
        assertFalse(JPushInterface.getRegistrationID(main).isEmpty());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = launch();
        // Each click adds one more field, so the three messages come in order: empty account,
        // empty password, then wrong credentials.
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(() -> shows(login, "账号不能为空"));
        type(login, R.id.act_login_et_username, "zhuzhan");
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(() -> shows(login, "密码不能为空"));
        type(login, R.id.act_login_et_password, "wrong");
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(() -> shows(login, "用户名或密码错误"));
        assertFalse(login.isFinishing());
    }

    /** Logs in with "remember" checked. */
    private static MainActivity loginRemembered() {
        LoginActivity login = launch();
        type(login, R.id.act_login_et_username, "zhuzhan");
        type(login, R.id.act_login_et_password, "123456");
        // The click toggles the box, so this step expects it unchecked on entry, as a form with
        // nothing saved shows it.
        click(login.findViewById(R.id.act_login_cb_repwd));
        click(login.findViewById(R.id.act_login_btn_login));
        waitFor(login::isFinishing);
        return next(login);
    }

    @Test
    public void rememberedLoginIsRefilledAndForgotten() {
        loginRemembered();
        LoginActivity again = launch();
        assertEquals("zhuzhan", text(again, R.id.act_login_et_username));
        assertEquals("123456", text(again, R.id.act_login_et_password));
        assertTrue(((CheckBox) again.findViewById(R.id.act_login_cb_repwd)).isChecked());
        // Unchecking before logging in again drops the saved login, which the third launch shows
        // with empty fields.
        click(again.findViewById(R.id.act_login_cb_repwd));
        click(again.findViewById(R.id.act_login_btn_login));
        waitFor(again::isFinishing);

        LoginActivity third = launch();
        assertEquals("", text(third, R.id.act_login_et_username));
        assertEquals("", text(third, R.id.act_login_et_password));
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        LoginActivity login = launch();
        type(login, R.id.act_login_et_username, "qianzi");
        click(login.findViewById(R.id.act_login_tv_forgetpwd));
        // The server's answer names the user, so the expected text differs per account.
        waitFor(() -> shows(login, "用户 qianzi 的密码已发送至预留手机"));
        type(login, R.id.act_login_et_username, "nobody");
        click(login.findViewById(R.id.act_login_tv_forgetpwd));
        waitFor(() -> shows(login, "用户不存在"));
    }

    @Test
    public void pagesOpenWithTheirTitles() {
        LoginActivity login = launch();
        click(login.findViewById(R.id.aty_login_btn_rules));
        // Each button starts a WebActivity; next() builds it from the intent the login screen
        // sent, while the login screen stays open for the next click.
        assertPage(next(login), "规则制度", "/article/1");
        click(login.findViewById(R.id.aty_login_btn_flow));
        assertPage(next(login), "调试流程", "/article/2");
        MainActivity main = login("zhuzhan");
        click(main.findViewById(R.id.title_rgiht_btn2));
        assertPage(next(main), "操作说明", "/article/3");
    }

    private static void assertPage(WebActivity web, String title, String path) {
        assertTrue(shows(web, title));
        // Only the path suffix is compared, since the base URL comes from the smap.server property
        // set at startup.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.aty_web_webview)).getLastLoadedUrl().endsWith(path));
    }

    @Test
    public void backAsksBeforeLeavingAndCancelStays() {
        LoginActivity login = launch();
        cancelExit(login);
        MainActivity main = login("zhuzhan");
        cancelExit(main);
    }

    private static void cancelExit(android.app.Activity activity) {
        // The back key is delivered straight to onKeyDown, and the confirmation it raises is taken
        // as the latest dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cast expects the support AlertDialog; its negative button must close it and keep the
        // activity open.
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changePasswordRefusesEmptyAndMismatchThenChangesIt() {
        MainActivity main = login("zhuzhan");
        ChangePasswordActivity change = next(openUserMenu(main, R.id.pop_user_alter_password));
        click(change.findViewById(R.id.act_btn_login));
        waitFor(() -> shows(change, "原密码不能为空"));
        type(change, R.id.act_et_old_password, "123456");
        type(change, R.id.act_et_new_password, "654321");
        type(change, R.id.act_et_again_password, "654320");
        click(change.findViewById(R.id.act_btn_login));
        waitFor(() -> shows(change, "两次新密码输入不一致，请重新输入"));
        // A mismatch empties the new password field, so it is typed again below.
        assertEquals("", text(change, R.id.act_et_new_password));

        type(change, R.id.act_et_new_password, "654321");
        type(change, R.id.act_et_again_password, "654321");
        click(change.findViewById(R.id.act_btn_login));
        waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server record of user 104 now holds the new password.
        assertEquals("654321", server.item("users", "104").get("password").getAsString());
    }

    @Test
    public void logoutClearsUserAndSavedLoginAndClosesTheTodoList() {
        // A remembered login, so there is a saved login for logout to clear.
        MainActivity main = loginRemembered();
        click(main.findViewById(R.id.title_rgiht_btn1));
        TodoTaskActivity todo = next(main);

        openUserMenu(main, R.id.pop_user_logout);
        // Logout asks for confirmation; the positive button clears the user type and starts a
        // login screen with an empty form.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(UserParameter.type);
        LoginActivity back = next(main);
        assertEquals("", text(back, R.id.act_login_et_username));

        // screens that the system recreates without a user (its process was ended) go to login
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle lets this MainActivity, started with no user logged in, run its redirect to the
        // login screen.
        idle();
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        WorkMainActivtiy work = Robolectric.buildActivity(WorkMainActivtiy.class,
                new Intent().putExtra(WorkMainActivtiy.WID, "1")).setup().get();
        // Once this broadcast is handled with no user, the task screen finishes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("WorkMainActivtiy").putExtra("message", "2,1,1"));
        idle();
        assertTrue(work.isFinishing());

        login("zhuzhan");
        assertTrue(todo.isFinishing());
    }

    private static MainActivity openUserMenu(MainActivity main, int item) {
        click(main.findViewById(R.id.aty_main_head));
        // Clicking the head view opens the user menu as a PopupWindow; clicking an item must also
        // dismiss it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(item));
        assertFalse(popup.isShowing());
        // Returned so a caller can pass it straight to next().
        return main;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}

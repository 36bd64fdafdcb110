/*
 * Drives the login flows of the own channel end to end against the test server. It covers SMS
 * login, setting a password, token login of a saved account, a rejected token, saved-account
 * pickers, wxLogin through HandV3LoginPresenter, cancelling, and a refused password reset. Screens
 * are reached through SdkHandler.gameLogin and startedBy, then worked by clicking and typing into
 * views found by resource name. Results are read from the game's Answer, from the saved list in
 * SharedPrefUtils under HandV3Sdk.SELECTPHONE, and from the account database rows. The helpers at
 * the end switch account on the banner, pick saved entries from the popup, and read back what was
 * stored.
 */
package com.meltavio.sdk.v3.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.db.AccountBaseHelper;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.login.forget.ForgetPasswordFragment;
import com.meltavio.sdk.v3.login.select.SelectPhone;
import com.meltavio.sdk.v3.login.wxapi.WXEntryActivity;
import com.meltavio.sdk.v3.suspension.SuspensionView;
import com.meltavio.sdk.v3.utils.FragmentUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;
import com.meltavio.testing.SdkTestCase;

import gameserver.StandInGameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginTest extends SdkTestCase {

    @Test
    public void smsCodeLogsANewPlayerInSavesTheAccountAndShowsTheFloatingIcon() throws Exception {
        // With sfw set to "1" on the server before init, a successful login must end with a
        // SuspensionView added to the activity's window manager.
        server.sfw = "1";
        initSdk();
        Bundle bundle = loginBySms("13800000001").bundle;
        assertEquals("13800000001", bundle.getString("username"));
        assertEquals("10001", bundle.getString("appid"));
        // 102 is the loginWay the SMS path reports. The same value is expected again on the token
        // and password logins below.
        assertEquals(102, bundle.getInt("loginWay"));
        assertEquals(bundle.getString("token"), lastSaved().getToken());
        assertEquals(Arrays.asList("13800000001"), savedNames());
        // The floating icon is added to the window manager directly rather than to the activity
        // layout, so it is found in the window manager shadow's list of views.
        waitFor(() -> ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews().stream()
                .anyMatch(v -> v instanceof SuspensionView));
    }

    @Test
    public void passwordSetForANewAccountLogsInOnThePasswordTab() throws Exception {
        initSdk();
        String userid = loginBySms("13800000002").bundle.getString("userid");
        Answer answer = new Answer();
        Activity login = switchAccountOnTheBanner(answer);
        click(login, "hand_v3_login_rests_tv");
        click(login, "hand_v3_login_forget_password_tv");
        type(login, "hand_v3_login_account_et", "13800000002");
        type(login, "hand_v3_login_password_et", "pass1234");
        ((CheckBox) view(login, "hand_v3_login_checkbox")).setChecked(true);
        click(login, "hand_v3_login_phone_pwd_btn");
        assertEquals(userid, answer.await().bundle.getString("userid"));
        assertEquals(102, answer.bundle.getInt("loginWay"));
    }

    @Test
    public void savedAccountLogsInByTokenWhenTheBannerHasShown() throws Exception {
        initSdk();
        String token = loginBySms("13800000003").bundle.getString("token");
        Answer answer = new Answer();
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        startedBy(game);
        // The logging-in dialog appears before the game is answered. The answer then carries the
        // token from the earlier SMS login, with hasBindMobile "1".
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HandV3LoggingInDialog);
        assertFalse(answer.answered());
        assertEquals(token, answer.await().bundle.getString("token"));
        assertEquals("1", answer.bundle.getString("hasBindMobile"));
        assertEquals(102, answer.bundle.getInt("loginWay"));
    }

    @Test
    public void aTokenTheServerRejectsClearsTheSavedAccountsAndShowsTheForm() throws Exception {
        initSdk();
        loginBySms("13800000004");
        // A new server knows no token any more.
        server.stop();
        server = new StandInGameServer();
        server.start(server.settingsPort);
        Answer answer = new Answer();
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        Activity login = startedBy(game);
        waitFor(() -> view(login, "hand_v3_login_root_ll") != null);
        // The rejected token removes the last saved account by the time the form is shown.
        assertNull(lastSaved());
        // The form offers the saved entry; its token is refused again and the game hears why.
        click(login, "hand_v3_login_phone_btn");
        assertEquals("登录信息过期，请重新登陆!", answer.await().msg);
    }

    @Test
    public void aSavedAccountLoggedInFromTheFormRefreshesOnlyItsOwnRow() throws Exception {
        initSdk();
        loginBySms("13800000005");
        // A WeChat player logged in on this device before: its row has no mobile.
        AccountDbUtils.insertOrUpdateAccount("", "wxid&&secret", "wx-ref", "", "wx-code", "10001", "wx-token",
                "wx-player", "4", "wx_app_id", new String[]{"wxid&&secret"});
        SQLiteDatabase db = new AccountBaseHelper(game).getWritableDatabase();
        ContentValues earlier = new ContentValues();
        earlier.put("time_tamp", 0);
        // Setting time_tamp to 0 on the login_type "4" row, the one just inserted, makes it older
        // than the SMS row. Ordering by time then depends only on the SMS login.
        db.update("account", earlier, "login_type=?", new String[]{"4"});
        db.close();
        Answer answer = new Answer();
        click(switchAccountOnTheBanner(answer), "hand_v3_login_phone_btn");
        answer.await();
        assertEquals(Arrays.asList("13800000005", "wx-player"), savedRows());
    }

    @Test
    public void pickingSavedAccountsKeepsEachOnceNewestFirst() throws Exception {
        initSdk();
        SharedPrefUtils.putSelectBean(game, Arrays.asList(saved("13800000011"), saved("13800000012"),
                saved("13800000013")), HandV3Sdk.SELECTPHONE);
        SdkHandler.getInstance().gameLogin(game, 0, new Answer());
        Activity login = startedBy(game);
        pick(login, "13800000012");
        pick(login, "13800000011");
        assertEquals(Arrays.asList("13800000011", "13800000012", "13800000013"), savedNames());
        assertEquals("13800000011", ((TextView) view(login, "hand_v3_account_textview")).getText().toString());
    }

    @Test
    public void weChatLoginOnTheLoginScreenAnswersTheGameOnce() throws Exception {
        initSdk();
        AppUtil.setIsGameRealname(game, 1);
        int[] successes = {0};
        Answer answer = new Answer() {
            @Override
            public void onSuccess(Bundle bundle) {
                successes[0]++;
                super.onSuccess(bundle);
            }
        };
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        HandV3LoginActivity login = (HandV3LoginActivity) startedBy(game);
        new HandV3LoginPresenter(login, new HandV3LoginModel()).wxLogin("wxid", "secret", "auth-code-19", "");
        answer.await();
        timePasses(3000);
        assertEquals(1, successes[0]);
    }

    @Test
    public void backOnTheBannerCancelsTheLoginForGood() throws Exception {
        initSdk();
        loginBySms("13800000022");
        AppUtil.setIsUseSdkLoginPage(game, 0);
        Answer answer = new Answer();
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        ActivityController<HandV3LoginActivity> login =
                Robolectric.buildActivity(HandV3LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HandV3LoggingInDialog);
        login.get().onBackPressed();
        login.pause().stop().destroy();
        assertEquals("取消登录", answer.msg);
        timePasses(3000);
        assertNull(answer.bundle);
    }

    @Test
    public void aRefusedPasswordResetLeavesBothButtonsUsable() throws Exception {
        initSdk();
        loginBySms("13800000023");
        WXEntryActivity.startLogin(game);
        HandV3LoginActivity login = (HandV3LoginActivity) startedBy(game);
        // The forget-password fragment is put straight into hand_v3_login_fl instead of being
        // reached by clicks on the form.
        FragmentUtils.addFragmentToActivity(login.getSupportFragmentManager(), new ForgetPasswordFragment(),
                id("hand_v3_login_fl"));
        waitFor(() -> view(login, "hand_v3_login_forget_password_phone_et") != null);
        type(login, "hand_v3_login_forget_password_phone_et", "13800000023");
        type(login, "hand_v3_login_foeget_password_vification_code_et", "000000");
        type(login, "hand_v3_login_forget_password_password_et", "newpass1");
        type(login, "hand_v3_login_forget_password_confirm_password_et", "newpass1");
        click(login, "hand_v3_login_forget_password_set_password_btn");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view(login, "hand_v3_login_forget_password_vification_btn").isEnabled());
        assertTrue(view(login, "hand_v3_login_forget_password_set_password_btn").isEnabled());
    }

    /** Runs the main looper for at least the given time; network answers arrive meanwhile. */
    private static void timePasses(int millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    private static void pick(Activity login, String name) throws Exception {
        // Opens the account popup on every call. Every row whose name matches is clicked, so a
        // name saved twice would be clicked twice.
        click(login, "hand_v3_select_account_rl");
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((SelectPhone) list.getItemAtPosition(i)).getReName())) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /**
     * The token is built from the name, so the entries differ without any server involved.
     */
    private static SelectPhone saved(String name) {
        SelectPhone account = new SelectPhone();
        account.setReName(name);
        account.setReToken("token-of-" + name);
        return account;
    }

    private List<String> savedNames() {
        List<String> names = new ArrayList<>();
        // Returns names in stored order, so the tests can check ordering and repeats directly.
        for (SelectPhone account : SharedPrefUtils.getSelectBean(game, HandV3Sdk.SELECTPHONE)) {
            names.add(account.getReName());
        }
        return names;
    }

    /**
     * gameLogin with a saved account: it logs in at once, and the player switches account on the
     * banner. Returns the login screen, showing the form.
     */
    private Activity switchAccountOnTheBanner(Answer answer) throws Exception {
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        Activity login = startedBy(game);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HandV3LoggingInDialog);
        // The switch link sits on the logging-in dialog. After the click, the helper waits for
        // hand_v3_login_root_ll, which shows the form is up.
        ShadowDialog.getLatestDialog().findViewById(id("hand_v3_logging_in_switch_tv")).performClick();
        waitFor(() -> view(login, "hand_v3_login_root_ll") != null);
        return login;
    }

    /** The user names of the account database's rows, newest first. */
    private static List<String> savedRows() {
        List<String> names = new ArrayList<>();
        // Closes the cursor and then AccountDbUtils' database after reading each row's user_name,
        // which is found by column name.
        Cursor rows = AccountDbUtils.queryAllAccountDesc();
        while (rows.moveToNext()) {
            names.add(rows.getString(rows.getColumnIndex("user_name")));
        }
        rows.close();
        AccountDbUtils.closeDb();
        return names;
    }

    private static AccountInfo lastSaved() {
        // Builds a fresh HandV3LoginModel on each call, so it reads what is stored at that moment.
        // The tests expect null once no account is saved.
        return new HandV3LoginModel().getLastLoginAccount();
    }
}

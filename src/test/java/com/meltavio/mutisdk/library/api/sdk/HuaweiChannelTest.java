package com.meltavio.mutisdk.library.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.huawei.hms.iap.StandInIapSwitch;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.testing.SdkTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/**
 * The HUAWEI channel (usesdk 6) through SdkHandler, on the HMS stand-ins.
 */
public class HuaweiChannelTest extends SdkTestCase {

    /**
     * Runs before every test, so each one starts on the HUAWEI channel with a Huawei-family
     * manufacturer.
     */
    @Before
    public void huaweiChannel() {
        // GameApplication stored the settings file's usesdk=0; a HUAWEI build says 6.
        AppUtil.setGameUseSdk(game, 6);
        // A Huawei-family device: init reads the HMS advertising id and activates on that thread.
        ShadowBuild.setManufacturer("OCE");
    }

    @After
    public void unpaid() {
        // Without this reset, a test that set paid would make the next test's unpaid purchase
        // succeed.
        StandInIapSwitch.setPaid(false);
    }

    private Answer init() throws Exception {
        // The agreement flag is stored before gameInit, which reads these preferences.
        game.getSharedPreferences("isPrivacy", 0).edit().putString("isagreement", "yes").commit();
        Answer answer = new Answer();
        SdkHandler.getInstance().gameInit(game, "10001", "demo-app-key", answer);
        // Activation is checked through the server log first, and only then is the init answer
        // awaited.
        waitFor(() -> server.logs().toString().contains("激活成功"));
        return answer.await();
    }

    /** Waits for the screen the SDK started for a result; the game forwards its answer. */
    private void answer(int requestCode, Intent data) throws Exception {
        // peek leaves the started intent queued; get then removes it, so the next answer call sees
        // the next screen.
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // This test uses request code 3000 for the sign-in screen and 4001 for the purchase
        // screen.
        assertEquals(requestCode, started.requestCode);
        SdkHandler.getInstance().onActivityResult(game, requestCode, Activity.RESULT_OK, data);
    }

    private Answer login(Intent signInResult) throws Exception {
        Answer answer = new Answer();
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        answer(3000, signInResult);
        return answer;
    }

    private Answer pay(String object) {
        Answer answer = new Answer();
        // The object string is what tells the orders apart across these tests.
        SdkHandler.getInstance().gamePay(game, "gem60", "Gem", 6.0, object, "1", "S1", 0, 0, answer);
        return answer;
    }

    private static Intent account(String openId) {
        return new Intent().putExtra(HuaweiIdAuthManager.EXTRA_OPEN_ID, openId);
    }

    private static View dialogView(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, so it works as a waitFor condition.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(Utils.getIdentifier(id, "id"));
    }

    @Test
    public void initSucceedsOnAHuaweiDevice() throws Exception {
        // A successful init answers with an empty bundle.
        assertEquals(0, init().bundle.size());
        assertTrue(new HUAWEISdk(game).isHuaWei());
    }

    @Test
    public void loginWithTheSignedInAccount() throws Exception {
        init();
        Answer answer = login(account("hw-1").putExtra(HuaweiIdAuthManager.EXTRA_DISPLAY_NAME, "Hua")).await();
        assertEquals("Hua", answer.bundle.getString("username"));
        assertEquals("10001", answer.bundle.getString("appid"));
        assertNotNull(answer.bundle.getString("userid"));
        // The token given to the game must match the one AppUtil stored.
        assertEquals(answer.bundle.getString("token"), AppUtil.getToken(game));
    }

    @Test
    public void failedSignInFailsAndAnUnauthorisedOneAsksAgain() throws Exception {
        init();
        // A sign-in result with status code 2001 ends the login with this message.
        assertEquals("取消登陆", login(new Intent().putExtra(HuaweiIdAuthManager.EXTRA_STATUS_CODE, 2001)).await().msg);
        // No account and no code: the player refused the authorisation (2012), a dialog asks again.
        Answer refused = login(new Intent());
        waitFor(() -> dialogView("hand_v3_huawei_realname_iv") != null);
        dialogView("hand_v3_huawei_realname_iv").performClick();
        answer(3000, account("hw-2"));
        // code stays null while the dialog is open, which shows the refused login did not fail.
        assertNull(refused.code);
        assertNotNull(refused.await().bundle);
    }

    @Test
    public void payUnpaidFailsAndPaidSucceedsAfterTheNotice() throws Exception {
        init();
        login(account("hw-3")).await();
        Answer unpaid = pay("order-1");
        answer(4001, new Intent());
        assertEquals("支付失败", unpaid.await().msg);

        StandInIapSwitch.setPaid(true);
        Answer paid = pay("order-2");
        answer(4001, new Intent());
        assertNotNull(paid.await().bundle);
    }

    @Test
    public void aPaidPurchaseWhoseAnswerWasLostIsResentAtTheNextStart() throws Exception {
        init();
        login(account("hw-4")).await();
        StandInIapSwitch.setPaid(true);
        pay("order-3");
        // The purchase screen is started, but its result is never forwarded.
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        // The game is closed before the purchase page answers; the next start's role submit resends it.
        init();
        SdkHandler.getInstance().submitRoleInfo(new HashMap<String, String>());
        // The test passes once the dialog showing the unanswered purchase appears after the role
        // submit.
        waitFor(() -> dialogView("hand_v3_huawei_purchase_id") != null);
    }
}

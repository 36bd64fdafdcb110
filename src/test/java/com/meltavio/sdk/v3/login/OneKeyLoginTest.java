/*
 * Drives gameLogin on a device whose telephony reports a ready SIM and a line number, then works
 * the one-key authorization page that the login activity opens. Each test first calls
 * openTheOneKeyPage, which records the login activity started by the game and the page started by
 * that login activity. The tests then act on those two activities and read the game's result from
 * the shared answer.
 */
package com.meltavio.sdk.v3.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.testing.SdkTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * One-key login on the own channel: on a device with a SIM and a number, gameLogin opens the
 * authorization page first.
 */
public class OneKeyLoginTest extends SdkTestCase {

    /**
     * Collects what gameLogin hands back to the game; tests read it through await() after acting
     * on the page.
     */
    private final Answer answer = new Answer();
    private Activity login;
    private Activity page;

    @Before
    public void deviceWithASimAndANumber() {
        // Runs before each test so the SDK sees a ready SIM; the number without its +86 prefix is
        // the username the first test expects.
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setLine1Number("+8613900000031");
    }

    @Test
    public void theDevicesNumberLogsInOnceThePrivacyBoxIsTicked() throws Exception {
        openTheOneKeyPage();
        View loginButton = withText(page, "一键登录");
        loginButton.performClick();
        // The first click comes before the privacy box is ticked, so it must only raise a toast
        // and leave the page open.
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        OneKeyLoginManager.getInstance().getPrivacyCheckBox().setChecked(true);
        loginButton.performClick();
        playerGivesAnAdultsRealName();
        Bundle bundle = answer.await().bundle;
        assertEquals("13900000031", bundle.getString("username"));
        assertEquals(102, bundle.getInt("loginWay"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePhoneButtonOnThePageLeadsToTheLoginForm() throws Exception {
        openTheOneKeyPage();
        click(page, "phone_auth_other_login_tv_id");
        waitFor(() -> view(login, "hand_v3_login_root_ll") != null);
        assertTrue(page.isFinishing());
    }

    private void openTheOneKeyPage() throws Exception {
        initSdk();
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        // Order matters: the login activity is started by the game and the page by that login
        // activity, so each lookup uses the one found before it.
        login = startedBy(game);
        page = startedBy(login);
    }

    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text matches; an empty result throws
        // IndexOutOfBoundsException, which fails the test.
        return found.get(0);
    }
}

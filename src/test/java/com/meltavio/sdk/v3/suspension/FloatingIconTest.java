/*
 * Tests the floating icon that a login shows when the server's sfw switch is "1", and the user
 * centre web page that the icon opens. logInWithIcon logs in and stores the attached icon;
 * openUserCentre taps it twice, stores the started page and returns the page's JavaScript bridge.
 * Tests call them in that order, then drive the bridge, the page's WebView client or the exit
 * dialog. The checks look at whether the icon is still attached to the window, whether the page is
 * finishing, and what the SDK tells the game.
 */
package com.meltavio.sdk.v3.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.login.HandV3LoginModel;
import com.meltavio.sdk.v3.view.HandV3ExitDialog;
import com.meltavio.testing.SdkTestCase;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating icon shown after a login when the server's switch is on, and the user centre it
 * opens.
 */
public class FloatingIconTest extends SdkTestCase {

    private Answer login;
    private View icon;

    /** Logs a player in and waits for the icon (it shows a second after the login). */
    private void logInWithIcon() throws Exception {
        server.sfw = "1";
        initSdk();
        login = loginBySms("13800138000");
        // The assignment inside the condition keeps the icon found by the same check that ended
        // the wait.
        waitFor(() -> (icon = shownIcon()) != null);
    }

    private View shownIcon() {
        // Searches every view the shadow window manager holds and returns only a SuspensionView
        // that is still attached, so a removed icon reads as none.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (view instanceof SuspensionView && view.isAttachedToWindow()) {
                return view;
            }
        }
        return null;
    }

    /** The second tap on the icon opens the user centre; returns its bridge. */
    private SuspensionActivityWeb.GiftInterface openUserCentre() throws Exception {
        icon.performClick();
        icon.performClick();
        // Sets the shared page field that web() reads, so web() must not be called before this
        // method.
        page = startedBy(game);
        return (SuspensionActivityWeb.GiftInterface) shadowOf(web()).getJavascriptInterface("usercenter");
    }

    private Activity page;

    private WebView web() {
        return (WebView) view(page, "hand_suspension_wb");
    }

    @Test
    public void userCentreLogsOutBackToTheGame() throws Exception {
        logInWithIcon();
        Answer back = new Answer();
        SdkHandler.getInstance().setSwitchAccountListener(game, back);
        SuspensionActivityWeb.GiftInterface bridge = openUserCentre();
        String url = shadowOf(web()).getLastLoadedUrl();
        // The URL must carry the logged-in username, user id and token from the login answer as
        // query parameters.
        assertTrue(url, url.startsWith(SupensionConfig.FLOATURL + "userinfo?userName=" + login.bundle.getString("username") + "&"));
        assertTrue(url, url.contains("&userId=" + login.bundle.getString("userid") + "&token=" + login.bundle.getString("token") + "&"));

        bridge.backToGamaLogin();
        back.await();
        assertEquals("注销成功", back.bundle.getString("back"));
        assertTrue(page.isFinishing());
        assertFalse(icon.isAttachedToWindow());
        // Logging out leaves an empty token and no saved last account.
        assertEquals("", AppUtil.getToken(game));
        assertNull(new HandV3LoginModel().getLastLoginAccount());
    }

    @Test
    public void userCentreOpensOtherSitesOutsideItsWebView() throws Exception {
        logInWithIcon();
        openUserCentre();
        String own = shadowOf(web()).getLastLoadedUrl();
        // An outside address must not load in the WebView: the last loaded URL stays the user
        // centre's, and a VIEW intent for the address is started instead.
        shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "https://other.example/page");
        assertEquals(own, shadowOf(web()).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());
    }

    @Test
    public void noIconWhenTheServerSwitchIsOff() throws Exception {
        server.sfw = "0";
        initSdk();
        loginBySms("13800138000");
        // Waits past the icon's one-second delay before checking, since an icon that never shows
        // cannot be awaited directly.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shownIcon());
    }

    @Test
    public void userCentreClosesOrRemovesTheIcon() throws Exception {
        logInWithIcon();
        // closeFloat finishes the page but keeps the icon; after reopening, removeFloat finishes
        // the page and also detaches the icon.
        openUserCentre().closeFloat();
        waitFor(page::isFinishing);
        assertTrue(icon.isAttachedToWindow());

        openUserCentre().removeFloat();
        waitFor(page::isFinishing);
        assertFalse(icon.isAttachedToWindow());
    }

    @Test
    public void exitConfirmKeepsTheProcessAndRemovesTheIcon() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Crashes on any thread are collected instead of ending the run, so a timer that fires
        // after the icon is removed shows up in the final check.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        logInWithIcon();
        Answer exit = new Answer();
        SdkHandler.getInstance().showExitDialog(game, exit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HandV3ExitDialog);
        ShadowDialog.getLatestDialog().findViewById(id("hand_v3_exit_confirm_bt")).performClick();
        exit.await();
        // With a default of true, a missing key fails the check, so the exit answer must say false
        // explicitly.
        assertFalse(exit.bundle.getBoolean("dokillprocess", true));
        assertFalse(icon.isAttachedToWindow());
        // The icon's 3 s hide timer must not run on after it is gone.
        long end = System.currentTimeMillis() + 3500;
        // Waits past the 3-second timer, so any late run of it would have crashed before the check
        // below.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("[]", crashes.toString());
    }
}

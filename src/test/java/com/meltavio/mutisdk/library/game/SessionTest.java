/*
 * Runs session calls on SdkHandler after initSdk, mostly following an SMS login whose answer is
 * kept in the login field. Pages opened by the handler are fetched with startedBy, and the URL
 * their WebView loaded is read through its Robolectric shadow. The file-chooser tests call the
 * page's WebChromeClient directly and feed activity results back to the page. They then check what
 * reaches the page's value callback.
 */
package com.meltavio.mutisdk.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.login.HandV3LoginModel;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.suspension.SuspensionActivityWeb;
import com.meltavio.sdk.v3.view.HandV3ExitDialog;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;
import com.meltavio.sdk.v3.view.ServiceActivityWeb;
import com.meltavio.testing.SdkTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Session jobs on the own channel after a login: change account, exit, online service, account
 * closure, channel and app id.
 */
public class SessionTest extends SdkTestCase {

    /**
     * Answer of the login done by logIn. Tests read userid and token from its bundle to build the
     * URLs they expect.
     */
    private Answer login;

    private void logIn() throws Exception {
        initSdk();
        login = loginBySms("13800138000");
    }

    @Test
    public void changeAccountClearsTheSessionAndTheNextLoginShowsTheForm() throws Exception {
        logIn();
        assertNotNull(new HandV3LoginModel().getLastLoginAccount());
        Answer changed = new Answer();
        SdkHandler.getInstance().changeAcount(game, changed);
        changed.await();
        assertNotNull(changed.bundle);
        assertNull(new HandV3LoginModel().getLastLoginAccount());
        assertEquals("", AppUtil.getToken(game));
        assertEquals("", HandV3AppConfig.sUserId);

        SdkHandler.getInstance().gameLogin(game, 0, new Answer());
        Activity next = startedBy(game);
        assertNotNull(view(next, "hand_v3_login_account_et"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof HandV3LoggingInDialog);
    }

    @Test
    public void exitCancelFails() throws Exception {
        initSdk();
        Answer exit = new Answer();
        SdkHandler.getInstance().showExitDialog(game, exit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HandV3ExitDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id("hand_v3_exit_cancel_bt")).performClick();
        exit.await();
        assertEquals(0, (int) exit.code);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlineServiceOpensThePageOfTheSession() throws Exception {
        logIn();
        SdkHandler.getInstance().getOnlineService(game);
        Activity page = startedBy(game);
        assertTrue(page instanceof ServiceActivityWeb);
        WebView web = (WebView) view(page, "hand_service_wb");
        // The expected URL is FLOATURL plus the redirect path, followed by userId from the login
        // answer and then deviceId, channelId and appId, in exactly that order.
        assertEquals(SupensionConfig.FLOATURL + "article/redirect?type=online&userId=" + login.bundle.getString("userid")
                + "&deviceId=" + AppUtil.getNewDeviceId(game) + "&channelId=" + AppUtil.getChannelId(game)
                + "&appId=10001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anUnansweredImagePickAnswersThePageWithNothing() throws Exception {
        initSdk();
        SdkHandler.getInstance().getOnlineService(game);
        Activity page = startedBy(game);
        WebView web = (WebView) view(page, "hand_service_wb");
        List<Uri[]> answers = new ArrayList<>();
        // Picker cancelled.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // Each pick starts an activity on the page, and its result is handed back through
        // receiveResult just as the platform would return it.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Picker answers without data.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Storage permission refused.
        shadowOf(page.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null);
        // The refusal is delivered under request code 200. The final assertion checks that the
        // page did ask for WRITE_EXTERNAL_STORAGE.
        page.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(null, null, null), answers);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void anOlderWebViewGetsThePickedFile() throws Exception {
        initSdk();
        SdkHandler.getInstance().getOnlineService(game);
        Activity page = startedBy(game);
        WebChromeClient chrome = shadowOf((WebView) view(page, "hand_service_wb")).getWebChromeClient();
        Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        open.setAccessible(true);
        List<Uri> answers = new ArrayList<>();
        open.invoke(chrome, (ValueCallback<Uri>) answers::add);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Arrays.asList(picked), answers);
    }

    @Test
    public void accountShutDownLoadsTheClosurePage() throws Exception {
        logIn();
        SdkHandler.getInstance().accountShutDown(game);
        Activity page = startedBy(game);
        assertTrue(page instanceof SuspensionActivityWeb);
        String url = shadowOf((WebView) view(page, "hand_suspension_wb")).getLastLoadedUrl();
        // The URL must begin with FLOATURL, the logout step path with index 0, noBack 1 and the
        // app id, and must end with the login's token. Parameters in between are not checked.
        assertTrue(url, url.startsWith(SupensionConfig.FLOATURL + "logout/step?index=0&noBack=1&appId=10001&"));
        assertTrue(url, url.endsWith("&token=" + login.bundle.getString("token")));
    }

    @Test
    public void channelAndAppIdComeFromTheSettings() throws Exception {
        initSdk();
        // Publish channel "0" and app id "10001" come from the settings read when the app starts.
        // The onHandEvent call only has to return without throwing.
        assertEquals("0", SdkHandler.getInstance().getGamePublishChannel(game));
        assertEquals("10001", SdkHandler.getInstance().getAppid(game));
        SdkHandler.getInstance().onHandEvent("level_up", new Bundle());
    }
}

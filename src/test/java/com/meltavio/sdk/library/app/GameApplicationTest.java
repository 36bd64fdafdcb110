/*
 * Checks that starting the application under Robolectric loads the settings file into the SDK. The
 * application must be a GameApplication held by Utils as the context, and AppUtil, CacheHandler
 * and BaseUrl must return the configured channel, keys, flags, orientation and base URL.
 */
package com.meltavio.sdk.library.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.meltavio.sdk.library.config.BaseUrl;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void startReadsTheSettingsFile() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        assertEquals(app, Utils.getContext());
        assertEquals(0, AppUtil.getGameUseSdk(app));
        assertEquals("0", AppUtil.getGamePublishChannel(app));
        assertEquals("10001", AppUtil.getAppid(app));
        assertEquals("demo-app-key", AppUtil.getAppkey(app));
        assertEquals("", AppUtil.getChannelId(app));
        assertEquals(1, AppUtil.getIsUseSdkLoginPage(app));
        assertEquals("1", AppUtil.getIsUseWxSdk(app));
        assertEquals(false, CacheHandler.getInstance().isPortrait());
        // The base URL points at a local port, so requests made by the SDK under test go to a
        // server on this machine.
        assertEquals("http://127.0.0.1:47301/", BaseUrl.getBASE_URL());
    }
}

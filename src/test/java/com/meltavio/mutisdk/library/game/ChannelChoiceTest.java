/*
 * Checks which channel implementation the multi-SDK layer picks for each usesdk value stored on
 * the game activity. channelFor stores the value, has MultiSdkInterfaceUtil make the choice with
 * app id 10001, and returns the class of the chosen interface for the test to compare.
 */
package com.meltavio.mutisdk.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.api.sdk.HUAWEISdk;
import com.meltavio.mutisdk.library.api.sdk.MeltaVioSdk;
import com.meltavio.mutisdk.library.api.sdk.NullSdk;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.testing.SdkTestCase;

import org.junit.Test;

public class ChannelChoiceTest extends SdkTestCase {

    /**
     * setGameUseSdk has to come before setMultiSdkInterface, because the choice is made from the
     * value stored at that moment. Each call runs the choice again on the shared
     * MultiSdkInterfaceImpl singleton, so the four calls in the test do not affect one another's
     * result.
     */
    private Class<?> channelFor(int usesdk) {
        AppUtil.setGameUseSdk(game, usesdk);
        MultiSdkInterfaceUtil.setMultiSdkInterface(game, "10001", "demo-app-key");
        MultiSdkInterface chosen = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface();
        // MultiSdkHandler.meltavioInit reads it again without setting it.
        assertSame(chosen, MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface());
        return chosen.getClass();
    }

    @Test
    public void usesdkPicksTheChannel() {
        assertEquals(MeltaVioSdk.class, channelFor(0));
        assertEquals(HUAWEISdk.class, channelFor(6));
        // 2 names a channel class that is not in this build; 99 names none.
        assertEquals(NullSdk.class, channelFor(2));
        assertEquals(NullSdk.class, channelFor(99));
    }
}

package com.meltavio.example;

import static com.meltavio.testing.SdkTestCase.click;
import static com.meltavio.testing.SdkTestCase.id;
import static com.meltavio.testing.SdkTestCase.waitFor;

import android.app.Activity;

import com.meltavio.testing.SdkTestCase;

import gameserver.StandInGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the example game under Robolectric, which plays the Android host, and plays the player,
 * since no person can tap here: agrees to the privacy terms, logs in with the phone number given
 * as -Dphone (code read from the stand-in server's outbox), and lets the pay page run to its
 * answer. Started by the README's example command (Maven profile "example").
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void playTheExampleGame() throws Exception {
        String phone = System.getProperty("phone", "");
        if (phone.isEmpty()) {
            phone = "13800000000";
        }
        StandInGameServer server = new StandInGameServer();
        server.start(server.settingsPort);
        try {
            SdkTestCase.giveTheDeviceAnAndroidId();
            Activity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            System.out.println("[player] agrees to the privacy terms");
            ShadowDialog.getLatestDialog().findViewById(id("tv_agree")).performClick();

            Activity login = SdkTestCase.startedBy(game);
            System.out.println("[player] logs in with " + phone);
            SdkTestCase.newAccountBySms(server, login, phone);
            SdkTestCase.playerGivesAnAdultsRealName();

            Activity pay = SdkTestCase.startedBy(game);
            System.out.println("[player] pays with Alipay");
            click(pay, "hand_v3_pay_alipay_bt");
            waitFor(() -> ExampleGameActivity.RECEIVED.stream().anyMatch(line -> line.startsWith("gamePay")));
        } finally {
            server.stop();
        }
    }
}

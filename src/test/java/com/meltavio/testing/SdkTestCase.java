package com.meltavio.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.v3.db.AccountDbUtils;

import gameserver.StandInGameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Base of the SDK's tests: the stand-in game server runs on the port of the settings file, and a
 * plain Activity plays the game that hosts the SDK. Each test class runs in its own JVM (see the
 * pom), so singletons start fresh per class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    protected StandInGameServer server;
    protected Activity game;

    @Before
    public void startServerAndGame() throws Exception {
        // The account database handle is static; a previous test's one points at its old files.
        AccountDbUtils.closeDb();
        // A device has an Android id; Robolectric's has none until it is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        server = new StandInGameServer();
        server.start(server.settingsPort);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the SDK as a game does on a later run, consent already given: gameInit through
     * SdkHandler, answered by the stand-in server.
     */
    protected Answer initSdk() throws Exception {
        game.getSharedPreferences("isPrivacy", 0).edit().putString("isagreement", "yes").commit();
        Answer answer = new Answer();
        SdkHandler.getInstance().gameInit(game, "10001", "demo-app-key", answer);
        answer.await();
        assertEquals("初始化完成", answer.bundle.getString("gameInit"));
        return answer;
    }

    /**
     * Runs the main looper until the condition holds; network answers arrive from io threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The game's side of an SDK call: keeps what the SDK answered.
     */
    public static class Answer implements SdkResultCallBack {
        public Bundle bundle;
        public Integer code;
        public String msg;

        @Override
        public void onSuccess(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onFailture(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public boolean answered() {
            return bundle != null || code != null;
        }

        public Answer await() throws Exception {
            waitFor(this::answered);
            return this;
        }
    }
}

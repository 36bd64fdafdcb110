package com.meltavio.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.realname.view.RealNameHealthDialog;
import com.meltavio.sdk.v3.utils.Utils;

import gameserver.StandInGameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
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
        giveTheDeviceAnAndroidId();
        server = new StandInGameServer();
        // No floating icon unless a test is about it: it shows a second after a login, and a test
        // that ends sooner would leave it to the next one.
        server.sfw = "0";
        server.start(server.settingsPort);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A device has an Android id; Robolectric's has none until it is set.
     */
    public static void giveTheDeviceAnAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * The game ends, as a game's onDestroy does: the SDK takes down its floating icon.
     */
    @After
    public void gameEnds() {
        SdkHandler.getInstance().onDestroy(game);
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
     * Logs a new player in as a game does: gameLogin, then the player's steps on the login screen.
     * Returns the game's answer.
     */
    protected Answer loginBySms(String phone) throws Exception {
        Answer answer = newPlayerLogsIn(phone);
        playerGivesAnAdultsRealName();
        return answer.await();
    }

    /**
     * What a new player does on the login screen: asks for a code, types it, logs in and sets a
     * password.
     */
    public static void newAccountBySms(StandInGameServer server, Activity login, String phone) throws Exception {
        type(login, "hand_v3_login_account_et", phone);
        click(login, "hand_v3_login_get_verification_tv");
        waitFor(() -> server.outbox(phone) != null);
        type(login, "hand_v3_login_password_et", server.outbox(phone));
        ((CheckBox) view(login, "hand_v3_login_checkbox")).setChecked(true);
        click(login, "hand_v3_login_phone_btn");
        waitFor(() -> view(login, "hand_v3_login_set_pwd_layout").getVisibility() == View.VISIBLE);
        type(login, "hand_v3_set_pwd_pwd_et", "pass1234");
        type(login, "hand_v3_set_pwd_confirm_pwd_et", "pass1234");
        click(login, "hand_v3_set_pwd_submit_bt");
    }

    /**
     * The player fills in the real-name form that follows a first login with an adult's ID number.
     */
    public static void playerGivesAnAdultsRealName() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameHealthDialog);
        Dialog realName = ShadowDialog.getLatestDialog();
        type(realName.findViewById(id("hand_v3_dialog_real_name_name_et")), "张三");
        type(realName.findViewById(id("hand_v3_dialog_real_name_id_card_et")), ADULT_ID);
        realName.findViewById(id("hand_v3_dialog_real_name_submit_bt")).performClick();
    }

    /** A valid ID number of a man born on 1 January 1990. */
    public static final String ADULT_ID = "110101199001011237";

    /**
     * The activity that the given one started last, created and resumed.
     */
    public static Activity startedBy(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> true);
        return started;
    }

    public static int id(String name) {
        return Utils.getIdentifier(name, "id");
    }

    public static View view(Activity activity, String name) {
        return activity.findViewById(id(name));
    }

    public static void click(Activity activity, String name) throws Exception {
        view(activity, name).performClick();
        waitFor(() -> true);
    }

    public static void type(Activity activity, String name, String text) {
        type(view(activity, name), text);
    }

    public static void type(View editText, String text) {
        ((EditText) editText).setText(text);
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
            // Time passes for the SDK's delayed messages and timers as it waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    /**
     * The first part of loginBySms: gameLogin and the new account. Returns the game's answer
     * unawaited (it comes after the real-name check, or at once with isrealname=1).
     */
    protected Answer newPlayerLogsIn(String phone) throws Exception {
        Answer answer = new Answer();
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        newAccountBySms(server, startedBy(game), phone);
        return answer;
    }
}

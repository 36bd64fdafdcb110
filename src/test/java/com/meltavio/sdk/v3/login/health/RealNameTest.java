/*
 * Checks how the SDK reports real-name data to the game: the health keys on the login bundle, the
 * game's own query and submit calls, the dialogs shown to minors, and the analytics events.
 * Helpers turn a login into one for a game that does its own real-name check, submit an ID card
 * through setUserIdCardListener and query the status through goToUserIdCardInputDialog. Tests
 * combine them with the test server's settings and compare ages computed from the ID numbers with
 * what the SDK returns.
 */
package com.meltavio.sdk.v3.login.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.realname.HandV3RealNameFragment;
import com.meltavio.sdk.v3.realname.view.RealNameHealthAwardDialog;
import com.meltavio.sdk.v3.realname.view.RealNameHealthDialog;
import com.meltavio.sdk.v3.realname.view.RealNameReconfirmDialog;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;
import com.meltavio.sdk.v3.view.TimeOutHealthDialog;
import com.meltavio.testing.SdkTestCase;

import androidx.fragment.app.FragmentActivity;

import gameserver.StandInGameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

public class RealNameTest extends SdkTestCase {

    /** A woman born on 15 March 1985; a boy born on 1 June 2015. */
    private static final String WOMAN_ID = "110105198503150027";
    private static final String MINOR_ID = "110101201506010010";

    /**
     * Reads characters 6 to 13 of the ID as a yyyyMMdd birth date and returns the full years from
     * then to today, so the expected age moves with the clock; a birthday not yet reached this
     * year does not count.
     */
    private static int age(String id) {
        LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return Period.between(birth, LocalDate.now()).getYears();
    }

    /** A game that does real-name itself (isrealname=1) logs a new player in. */
    private void loginOfAGameDoingRealName(String phone) throws Exception {
        // Set before initSdk, so the login that follows runs with the flag already in place.
        AppUtil.setIsGameRealname(game, 1);
        initSdk();
        assertNotNull(newPlayerLogsIn(phone).await().bundle);
    }

    /**
     * Returns without waiting, so a caller that expects a dialog rather than a reply, as in the
     * minor case, need not block; others call await() themselves.
     */
    private Answer submit(String idCard) throws Exception {
        Answer answer = new Answer();
        SdkHandler.getInstance().setUserIdCardListener(game, idCard, "李四", answer);
        return answer;
    }

    /**
     * Unlike submit, this waits for the reply before returning; the empty map passes no extra
     * parameters.
     */
    private Answer query() throws Exception {
        Answer answer = new Answer();
        SdkHandler.getInstance().goToUserIdCardInputDialog(game, new HashMap<>(), answer);
        return answer.await();
    }

    /**
     * Waits for the remaining-time text to be filled in, then checks that the dialog shows play
     * time only: the text is visible and the submit button is hidden.
     */
    private static void assertPlayTimeShown(Dialog dialog) throws Exception {
        TextView remaining = dialog.findViewById(id("hand_v3_dialog_remaining_time_tv"));
        waitFor(() -> remaining.getText().toString().endsWith("剩余游戏时间！"));
        assertEquals(View.VISIBLE, remaining.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(id("hand_v3_dialog_real_name_submit_bt")).getVisibility());
    }

    @Test
    public void loginBundleGetsTheHealthKeys() throws Exception {
        initSdk();
        Bundle login = loginBySms("13800000001").bundle;
        assertEquals(0L, login.getLong("second"));
        assertEquals(1, login.getInt("status"));
        assertEquals(1, login.getInt("gender"));
        assertEquals(age(ADULT_ID), login.getInt("age"));
    }

    @Test
    public void gameQueriesAndSubmitsForAnAdult() throws Exception {
        loginOfAGameDoingRealName("13800000002");
        // Before any submit the query gives status -1; after the woman's ID is submitted the same
        // query gives status 1 with her age, and the submit reply carries gender 2.
        assertEquals(-1, query().bundle.getInt("status"));
        Bundle submitted = submit(WOMAN_ID).await().bundle;
        assertEquals(age(WOMAN_ID), submitted.getInt("age"));
        assertEquals(2, submitted.getInt("gender"));
        Bundle after = query().bundle;
        assertEquals(1, after.getInt("status"));
        assertEquals(age(WOMAN_ID), after.getInt("age"));
    }

    @Test
    public void gameSubmitsForAMinor() throws Exception {
        loginOfAGameDoingRealName("13800000003");
        // No reply is awaited here; the test waits instead for the health dialog that shows the
        // remaining play time.
        submit(MINOR_ID);
        waitFor(() -> getLatestDialog() instanceof RealNameHealthDialog);
        assertPlayTimeShown(getLatestDialog());
    }

    @Test
    public void invalidIdNumberIsRefused() throws Exception {
        loginOfAGameDoingRealName("13800000004");
        // ADULT_ID with a wrong check digit.
        Answer answer = submit("110101199001011238").await();
        // A checksum failure is refused with code 101 and the message for an incorrect ID number.
        assertEquals(Integer.valueOf(101), answer.code);
        assertEquals("身份证号码不正确", answer.msg);
    }

    @Test
    public void minorWithAwardConfirmsThenPlaysUntilTimeOut() throws Exception {
        // The award URL points at the test server's settings port, and the short play time lets
        // the time-out dialog appear while the test waits for it at the end.
        server.rewardUrl = "http://127.0.0.1:" + server.settingsPort + "/page/award";
        server.minorPlayTime = 2;
        initSdk();
        Answer login = newPlayerLogsIn("13800000005");
        waitFor(() -> getLatestDialog() instanceof RealNameHealthAwardDialog);
        Dialog form = getLatestDialog();
        type(form.findViewById(id("hand_v3_dialog_real_name_name_et")), "小明");
        // A ten-character ID is refused on the form with a toast, and the same dialog stays on top
        // so the player can correct it in place.
        type(form.findViewById(id("hand_v3_dialog_real_name_id_card_et")), "1101012015");
        form.findViewById(id("hand_v3_dialog_real_name_submit_bt")).performClick();
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertSame(form, getLatestDialog());

        type(form.findViewById(id("hand_v3_dialog_real_name_id_card_et")), MINOR_ID);
        form.findViewById(id("hand_v3_dialog_real_name_submit_bt")).performClick();
        // A valid ID does not end the flow at once: a reconfirm dialog must be confirmed first.
        Dialog reconfirm = getLatestDialog();
        assertTrue(reconfirm instanceof RealNameReconfirmDialog);
        reconfirm.findViewById(id("hand_v3_dialog_reconfirm_submit_bt")).performClick();
        waitFor(() -> getLatestDialog() instanceof RealNameHealthDialog);
        assertPlayTimeShown(getLatestDialog());
        // The game's login answer only comes after the real name is given, and it carries the
        // minor's age.
        assertEquals(age(MINOR_ID), login.await().bundle.getInt("age"));
        waitFor(() -> getLatestDialog() instanceof TimeOutHealthDialog);
    }

    /** What the analytics stand-in tracked. */
    private static String tracked() {
        // Joins the messages logged under the analytics tag, one per line, so a test can search
        // every event at once for an event name or a leaked ID number.
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThinkingDataStandIn")) {
            events.append(item.msg).append('\n');
        }
        return events.toString();
    }

    @Test
    public void realNameAtLoginTracksNoIdNumber() throws Exception {
        initSdk();
        CacheHandler.getInstance().setTAAppid("ta-app");
        loginBySms("13800000006");
        assertTrue(tracked().contains("sdk_real_name"));
        // The event is tracked, but the ID number must not appear in any logged message.
        assertFalse(tracked().contains(ADULT_ID));
    }

    @Test
    public void gameSubmittedRealNameTracksNoIdNumber() throws Exception {
        loginOfAGameDoingRealName("13800000007");
        CacheHandler.getInstance().setTAAppid("ta-app");
        submit(WOMAN_ID).await();
        assertTrue(tracked().contains("sdk_real_name"));
        assertFalse(tracked().contains(WOMAN_ID));
    }

    @Test
    public void refusedPlayTimeQueryAfterLoginFailsTheGamesLogin() throws Exception {
        initSdk();
        loginBySms("13800000008");
        Answer answer = new Answer();
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        startedBy(game);
        // Waiting for the logging-in dialog makes sure the login is underway before the server is
        // swapped.
        waitFor(() -> getLatestDialog() instanceof HandV3LoggingInDialog);
        // A new server knows the token no more, so the play-time query after the login is refused.
        server.stop();
        // The new server listens on the same settings port, so the SDK's next request reaches it.
        server = new StandInGameServer();
        server.start(server.settingsPort);
        assertEquals("登录信息已过期，请重新登录", answer.await().msg);
    }

    @Test
    public void realNameScreenAnswersTheGameThatAskedForIt() throws Exception {
        loginOfAGameDoingRealName("13800000009");
        Answer answer = query();
        assertEquals(-1, answer.bundle.getInt("status"));
        HandV3RealNameFragment screen = new HandV3RealNameFragment();
        Bundle args = new Bundle();
        // The argument key comes from a string resource, found by name through Utils.
        args.putString(Utils.getString(Utils.getIdentifier("hand_v3_handler_real_name_fragment_key_is_close", "string")), "1");
        screen.setArguments(args);
        // A bare FragmentActivity hosts the screen, so the reply can only reach the game through
        // the answer registered by the earlier query.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        type(screen.getView().findViewById(id("hand_v3_realname_name_et")), "李四");
        type(screen.getView().findViewById(id("hand_v3_realname_idcard_et")), WOMAN_ID);
        // Clearing the bundle left by the query means the checks below cannot pass on that earlier
        // bundle; only the screen's submit can set a new one.
        answer.bundle = null;
        screen.getView().findViewById(id("hand_v3_realname_submit_bt")).performClick();
        assertEquals(1, answer.await().bundle.getInt("status"));
        assertEquals(age(WOMAN_ID), answer.bundle.getInt("age"));
    }
}

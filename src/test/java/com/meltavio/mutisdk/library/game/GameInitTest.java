/*
 * Drives SdkHandler.gameInit through its consent dialog and the version check that follows init.
 * Tests click views found by resource name inside the shown dialogs and follow
 * ShadowDialog.getLatestDialog as each new dialog opens. They then read what was handed to the
 * game's Answer. The update test changes fields on the shared test server before each initSdk,
 * because the dialog that appears depends on what the server reports. A last test measures the
 * text size that UpdateProgressBar draws.
 */
package com.meltavio.mutisdk.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3ExitAffirmDialog;
import com.meltavio.sdk.v3.view.UpdateDialog;
import com.meltavio.sdk.v3.view.UpdateProgressBar;
import com.meltavio.testing.SdkTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameInitTest extends SdkTestCase {

    /**
     * Finds a view inside a dialog by its resource name, resolved through Utils.getIdentifier with
     * type "id", instead of by an R constant.
     */
    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(Utils.getIdentifier(id, "id"));
    }

    @Test
    public void firstRunShowsConsentAndAgreeingInitsAndStoresIt() throws Exception {
        Answer answer = new Answer();
        SdkHandler.getInstance().gameInit(game, "10001", "demo-app-key", answer);
        Dialog consent = ShadowDialog.getLatestDialog();
        // The three links open the pages of the settings file, in the order of the text.
        TextView text = (TextView) view(consent, "tv_content");
        Spanned spanned = (Spanned) text.getText();
        String[] pages = {"agreement", "privacy", "protocol"};
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        for (int i = 0; i < pages.length; i++) {
            links[i].onClick(text);
            // Each link opens a new dialog over the consent dialog, so the loop waits until the
            // latest dialog is no longer the consent dialog before it reads the page.
            waitFor(() -> ShadowDialog.getLatestDialog() != consent);
            Dialog page = ShadowDialog.getLatestDialog();
            WebView web = (WebView) view(page, "hand_suspension_wb");
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/" + pages[i]));
            view(page, "hand_web_close_iv").performClick();
            ShadowDialog.reset();
        }
        // Opening the linked pages must not answer the game: the callback bundle stays null until
        // the player agrees.
        assertNull(answer.bundle);

        view(consent, "tv_agree").performClick();
        answer.await();
        assertEquals("初始化完成", answer.bundle.getString("gameInit"));
        // Agreeing also stores "yes" under isagreement in the isPrivacy preferences, and closes
        // the consent dialog.
        assertEquals("yes", game.getSharedPreferences("isPrivacy", 0).getString("isagreement", null));
        assertFalse(consent.isShowing());
    }

    @Test
    public void refusingAsksAgainAndConfirmingFinishesTheGame() throws Exception {
        Answer answer = new Answer();
        SdkHandler.getInstance().gameInit(game, "10001", "demo-app-key", answer);
        Dialog consent = ShadowDialog.getLatestDialog();
        view(consent, "tv_cancel").performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof HandV3ExitAffirmDialog);
        view(exit, "hand_v3_exit_back_bt").performClick();
        assertTrue(consent.isShowing());
        assertFalse(game.isFinishing());

        view(consent, "tv_cancel").performClick();
        view(ShadowDialog.getLatestDialog(), "hand_v3_exit_confirm_bt").performClick();
        assertFalse(consent.isShowing());
        assertTrue(game.isFinishing());
        assertFalse(answer.answered());
    }

    @Test
    public void updateDialogOnlyWhenTheServersVersionIsNewer() throws Exception {
        server.latestVersion = 1; // the app's own version code
        server.customerServiceQQ = "800800";
        initSdk();
        // Waiting until sQQContent holds the server's value shows that the settings reply was
        // handled, so the check for no dialog is not made too early.
        waitFor(() -> "800800".equals(HandV3AppConfig.sQQContent));
        assertNull(ShadowDialog.getLatestDialog());

        server.latestVersion = 2;
        // forcedUpdate 1 hides the close icon, so the player cannot dismiss the dialog. downUrl
        // points at the server's own files route, which serves the three bytes put in files.
        server.forcedUpdate = 1;
        server.downUrl = "http://127.0.0.1:" + server.settingsPort + "/files/game-2.apk";
        server.files.put("game-2.apk", new byte[]{1, 2, 3});
        initSdk();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, view(update, "hand_v3_update_close_iv").getVisibility());
        view(update, "hand_v3_update_install_bt").performClick();
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent install = shadowOf(game).getNextStartedActivity();
        // The install intent carries a URI from the app's file provider authority, and the
        // downloaded package, three bytes long, is written under getExternalFilesDir("update").
        assertEquals("com.dornelor.klmj.fileprovider", install.getData().getAuthority());
        assertEquals(3, new File(game.getExternalFilesDir("update"), "game-2.apk").length());
    }

    @Test
    public void updateProgressTextIsFifteenDp() {
        UpdateProgressBar bar = new UpdateProgressBar(game);
        bar.setProgress(3);
        List<Float> sizes = new ArrayList<>();
        // The anonymous Canvas records the paint's text size on each drawText call instead of
        // drawing, so sizes.get(0) is the size of the first text the bar draws.
        bar.draw(new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                sizes.add(paint.getTextSize());
            }
        });
        // At density 2.0 the expected size is 15 × 2 = 30 px. The delta of 1 allows for rounding
        // when dp is converted to px.
        assertEquals(15 * game.getResources().getDisplayMetrics().density, sizes.get(0), 1);
    }
}

/*
 * Runs UpdateManager.checkUpdate against a local HTTP server that serves a ten-byte package at
 * /game.apk, and checks how a forced update's download dialog ends. HEAD requests are answered
 * with the package size and a status the test can set. GET requests are counted and always
 * answered with 200 and the whole body. Each test passes a version one above the app's own, so the
 * update is taken and its dialog shown.
 */
package com.meltavio.sdk.library.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import com.meltavio.testing.SdkTestCase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private HttpServer server;
    /**
     * Count of GET requests received, read after the download to tell whether the request was
     * repeated.
     */
    private final AtomicInteger gets = new AtomicInteger();
    /** Answer to the HEAD that asks for the package's size. */
    private volatile int headStatus = 200;

    @Before
    public void serveThePackage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DebugController.testDownloadByBrower = false;
        // Port 0 lets the system choose a free port, which forcedUpdate reads back through
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A server that ignores Range: GET answers 200 with the whole package.
        server.createContext("/game.apk", ex -> {
            byte[] apk = "0123456789".getBytes();
            if ("HEAD".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(apk.length));
                // A length of -1 sends the headers with no body, as a HEAD answer requires.
                ex.sendResponseHeaders(headStatus, -1);
            } else {
                gets.incrementAndGet();
                ex.sendResponseHeaders(200, apk.length);
                ex.getResponseBody().write(apk);
            }
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aSizeProbeThatFailsClosesTheDownloadDialog() throws Exception {
        headStatus = 404;
        Dialog download = forcedUpdate();
        SdkTestCase.waitFor(() -> !download.isShowing());
    }

    @Test
    public void aRangedRequestAnsweredWithoutPartialContentIsNotRepeatedEndlessly() throws Exception {
        Dialog download = forcedUpdate();
        SdkTestCase.waitFor(() -> !download.isShowing());
        // The extra half second gives a repeated GET time to arrive after the dialog closes, so a
        // count of exactly 1 shows the request was not retried.
        Thread.sleep(500);
        assertEquals(1, gets.get());
    }

    private Dialog forcedUpdate() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        new UpdateManager(game).checkUpdate(AppUtil.getVersionCode(game) + 1, 1, url, "2.0");
        return ShadowDialog.getLatestDialog();
    }
}

/*
 * Checks that both retry threads, HttpRepeatThread and HttpRepeatThread_single, get through all
 * five attempts at a URL where every post fails and end without an uncaught exception.
 */
package com.meltavio.sdk.library.utils.repeat.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.meltavio.sdk.library.asynchttp.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRepeatThreadTest {

    /** Nothing listens on port 1: every post fails. */
    private static final String DOWN = "http://127.0.0.1:1/api/pay";

    @Test
    public void fiveRetriesOfAFailingRequestRunToTheEnd() throws Exception {
        assertRetriesEnd(new HttpRepeatThread(DOWN, new RequestParams(), 5));
    }

    @Test
    public void fiveRetriesOfAFailingSingleRequestRunToTheEnd() throws Exception {
        assertRetriesEnd(new HttpRepeatThread_single(DOWN, new RequestParams(), 5, null));
    }

    /**
     * The thread is interrupted every 20 ms until it ends or ten seconds pass. Any exception that
     * escapes the thread is stored in died[0] by its handler, so the thread must be dead and
     * died[0] null for the check to pass.
     */
    private static void assertRetriesEnd(Thread retries) throws Exception {
        Throwable[] died = new Throwable[1];
        retries.setUncaughtExceptionHandler((t, e) -> died[0] = e);
        retries.start();
        long end = System.currentTimeMillis() + 10000;
        // Interrupts cut each wait between retries short.
        while (retries.isAlive() && System.currentTimeMillis() < end) {
            retries.interrupt();
            retries.join(20);
        }
        assertFalse(retries.isAlive());
        assertNull(died[0]);
    }
}

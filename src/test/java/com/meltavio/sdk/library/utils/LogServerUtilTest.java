/*
 * Checks that LogServerUtil's upload keeps a log entry submitted while a send is in progress. The
 * test queues one entry whose entrySet, which is called during the send, runs submit on another
 * thread and waits for it to finish. LogSendThread is then run to completion on the test thread.
 */
package com.meltavio.sdk.library.utils;

import static org.junit.Assert.assertEquals;

import com.meltavio.sdk.library.asynchttp.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LogServerUtilTest {

    @Test
    public void anEntrySubmittedWhileTheUploadRunsStaysBuffered() throws Exception {
        LogServerUtil util = LogServerUtil.getInstance();
        util.setApplication(RuntimeEnvironment.getApplication());
        // The game logs a line from another thread while the upload sends this entry.
        util.requestParamsList.add(new RequestParams() {
            @Override
            public Set<Map.Entry<String, String>> entrySet() {
                Thread game = new Thread(() -> util.submit("game", "late line"));
                game.start();
                try {
                    game.join();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return super.entrySet();
            }
        });
        // Calling run instead of start keeps the send on the test thread, so the assertions only
        // run after it ends. Afterwards exactly one entry may remain, the late one: the sent entry
        // was removed and the new one kept.
        util.new LogSendThread().run();
        assertEquals(1, util.requestParamsList.size());
        assertEquals("late line", util.requestParamsList.get(0).get("content"));
    }
}

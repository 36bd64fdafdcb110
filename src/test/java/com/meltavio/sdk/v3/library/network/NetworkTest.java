/*
 * Talks to the test server through the network layer directly, with no screens involved.
 * HandInit.init handles activation, and HandLoginModel handles the SMS code and the phone login.
 * Reply stores whichever of onSuccess or onFailure fires, and waitFor keeps polling done until one
 * of them has.
 */
package com.meltavio.sdk.v3.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.bean.result.ResultPhoneLoginBody;
import com.meltavio.sdk.v3.init.HandInit;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.errorhandler.ExceptionHandle;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.first_login.HandLoginModel;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.testing.SdkTestCase;

import org.junit.Test;

public class NetworkTest extends SdkTestCase {

    @Test
    public void activationAnswersTheGameWithTheSdkBundle() throws Exception {
        // The device id is set by MultiSdkHandler.gameInit before the channel's init runs.
        AppUtil.setNewDeviceId(game);
        Answer answer = new Answer();
        HandInit.init(answer);
        answer.await();
        assertEquals("初始化完成", answer.bundle.getString("gameInit"));
    }

    @Test
    public void smsCodeLogsInAndAWrongCodeFailsWithTheServersMessage() throws Exception {
        HandLoginModel model = new HandLoginModel();
        Reply<String> sent = new Reply<>();
        // The code is requested for the same number used below. The first login sends "000000x",
        // which cannot match. The second sends the code the server recorded in its outbox for that
        // number.
        model.getVerificationCode(RequestMapUtils.getInstance().getVificationParams("13800000000", "4"), sent);
        waitFor(sent::done);
        assertNotNull(sent.value);

        Reply<ResultPhoneLoginBody> wrong = new Reply<>();
        model.phoneLogin(RequestMapUtils.getInstance().phoneLoginParams("13800000000", "000000x", 0), wrong);
        waitFor(wrong::done);
        // A refused code arrives as an ExceptionHandle.ServerException that carries the server's
        // non-empty message.
        assertTrue(wrong.error instanceof ExceptionHandle.ServerException);
        assertTrue(wrong.error.getMessage().length() > 0);

        Reply<ResultPhoneLoginBody> right = new Reply<>();
        model.phoneLogin(RequestMapUtils.getInstance().phoneLoginParams("13800000000", server.outbox("13800000000"), 0), right);
        waitFor(right::done);
        assertEquals("0", right.value.data.getHasRegistered());
        assertNotNull(right.value.data.getToken());
    }

    /**
     * Keeps the outcome of one call. done turns true once either field is set, and nothing ever
     * resets them, so each request needs a fresh Reply.
     */
    static class Reply<T> extends BaseObserver<BaseResponse<T>> {
        BaseResponse<T> value;
        Throwable error;

        @Override
        public void onSuccess(BaseResponse<T> response) {
            value = response;
        }

        @Override
        public void onFailure(Throwable e) {
            error = e;
        }

        boolean done() {
            return value != null || error != null;
        }
    }
}

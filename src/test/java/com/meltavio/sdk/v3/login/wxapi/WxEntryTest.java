/*
 * Simulates WeChat's reply to the SDK's auth request: it builds a successful SendAuth response
 * with an auth code, sends it through the WeChat SDK's message channel to the game's package, and
 * launches WXEntryActivity with the resulting intent. The test then fills in the real-name dialog
 * for the new player and checks that the game's login answer names WeChat as the login way and
 * matches the saved last account.
 */
package com.meltavio.sdk.v3.login.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.v3.login.HandV3LoginModel;
import com.meltavio.sdk.v3.realname.view.RealNameHealthDialog;
import com.meltavio.testing.SdkTestCase;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WxEntryTest extends SdkTestCase {

    @Test
    public void weChatsAuthCodeLogsThePlayerInThroughApiWxlogin() throws Exception {
        initSdk();
        Answer answer = new Answer();
        SdkHandler.getInstance().gameLogin(game, 0, answer);
        startedBy(game);
        // WeChat answers the auth request: it starts <package>.wxapi.WXEntryActivity with the
        // response, through the message channel of its SDK.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        // This content marks the message as a response; toBundle then writes the response's fields
        // into the args bundle.
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        assertTrue(MMessageActV2.send(game, args));
        // Robolectric records the activity start rather than running it, so the test takes the
        // intent back from the game's shadow, adds the token extra and builds WXEntryActivity from
        // it.
        Intent fromWeChat = shadowOf(game).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup();
        // A new WeChat player gives a real name before the game hears of the login.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameHealthDialog);
        Dialog realName = ShadowDialog.getLatestDialog();
        type(realName.findViewById(id("hand_v3_dialog_real_name_name_et")), "张三");
        type(realName.findViewById(id("hand_v3_dialog_real_name_id_card_et")), ADULT_ID);
        realName.findViewById(id("hand_v3_dialog_real_name_submit_bt")).performClick();
        Bundle bundle = answer.await().bundle;
        assertEquals(103, bundle.getInt("loginWay"));
        // A WeChat username is "wx" followed by the user id, and the answer's token must be the
        // one stored with the last login account.
        assertEquals("wx" + bundle.getString("userid"), bundle.getString("username"));
        assertEquals(bundle.getString("token"), new HandV3LoginModel().getLastLoginAccount().getToken());
    }
}

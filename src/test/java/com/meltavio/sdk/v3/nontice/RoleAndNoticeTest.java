/*
 * Checks what follows submitRoleInfo when the server's notice and coupon switches are on: the role
 * reaches the server, the notice dialog shows, and after it closes the coupon dialog shows. The
 * role map is filled once per test after initSdk, and closed() is the shared way to dismiss either
 * dialog and wait until it is gone.
 */
package com.meltavio.sdk.v3.nontice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Dialog;
import android.widget.CheckBox;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.testing.SdkTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class RoleAndNoticeTest extends SdkTestCase {

    private final HashMap<String, Object> role = new HashMap<>();

    @Before
    public void gameWithRole() throws Exception {
        server.noticeSwitch = 1;
        server.couponSwitch = 1;
        initSdk();
        role.put("roleid", "r77");
        role.put("rolelevel", 12);
        role.put("rolename", "剑客");
        role.put("zoneid", 3);
        role.put("zonename", "三区");
    }

    /**
     * Returns the dialog so that a later wait can tell a new coupon dialog from this one.
     */
    private static Dialog closed(Dialog dialog) throws Exception {
        dialog.findViewById(id("hand_v3_dialog_notice_close_iv")).performClick();
        waitFor(() -> !dialog.isShowing());
        return dialog;
    }

    @Test
    public void roleReachesTheServerThenNoticeAndCoupons() throws Exception {
        SdkHandler.getInstance().submitRoleInfo(role);
        // All three conditions are awaited together so the checks below do not depend on which of
        // them finishes first.
        waitFor(() -> getLatestDialog() instanceof HandV3NoticeDialog && server.lastRole() != null
                && server.logs().stream().anyMatch(log -> log.startsWith("api/userApkVersion")));
        Map<String, String> sent = server.lastRole();
        // The server receives the map's fields under other names: roleid as roleId, zoneid as
        // realmId, zonename as realmName, and so on.
        assertEquals("r77 12 剑客 3 三区", String.join(" ", sent.get("roleId"), sent.get("roleLevel"),
                sent.get("roleName"), sent.get("realmId"), sent.get("realmName")));
        assertEquals(5, role.size());
        closed(getLatestDialog());
        waitFor(() -> getLatestDialog() instanceof HandV3CouponsDialog);
    }

    @Test
    public void dontRemindTodayKeepsTheNoticeAwayForTheDay() throws Exception {
        SdkHandler.getInstance().submitRoleInfo(role);
        waitFor(() -> getLatestDialog() instanceof HandV3NoticeDialog);
        ((CheckBox) getLatestDialog().findViewById(id("checkbox"))).setChecked(true);
        closed(getLatestDialog());
        waitFor(() -> getLatestDialog() instanceof HandV3CouponsDialog);
        Dialog coupons = closed(getLatestDialog());
        // Again the same day: the notice stays away, the coupon page (not ticked) comes again.
        SdkHandler.getInstance().submitRoleInfo(role);
        // Comparing against the closed dialog makes the wait require a fresh coupon dialog; then
        // exactly one notice must have been shown in the whole test.
        waitFor(() -> getLatestDialog() != coupons && getLatestDialog() instanceof HandV3CouponsDialog);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HandV3NoticeDialog).count());
    }
}

/*
 * Checks how StartActivity handles READ_PHONE_STATE after the SDK is initialised. When the
 * permission is already granted, or once a request for it has been answered, the activity finishes
 * and runs init again. That second init answers the same callback the game gave to its first init.
 * Clearing answer.bundle beforehand lets await tell the second answer apart from the first.
 */
package com.meltavio.sdk.v3.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.testing.SdkTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends SdkTestCase {

    @Test
    public void grantedPhoneStateReInitsAndFinishes() throws Exception {
        Answer answer = initSdk();
        answer.bundle = null;
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.isFinishing());
        // The re-init answers the callback of the game's init again.
        assertEquals("初始化完成", answer.await().bundle.getString("gameInit"));
    }

    @Test
    public void firstTimeWithoutItAsksAndTheAnswerReInits() throws Exception {
        Answer answer = initSdk();
        answer.bundle = null;
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        start.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(start.isFinishing());
        // A refusal still finishes the activity and runs init again, and getIsFirst reads true
        // afterwards.
        assertTrue(AppUtil.getIsFirst(start));
        answer.await();
    }
}

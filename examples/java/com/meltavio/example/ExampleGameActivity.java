/*
 * Starts the SDK from onCreate and, only when init's callback reports success, logs the player in.
 * The login success callback then submits a role built from the returned userid and starts a pay.
 * Every SDK answer goes through Printer, which appends one line to RECEIVED and prints it, so a
 * test driver can wait on that list. Each lifecycle callback, plus onActivityResult and
 * onNewIntent, is forwarded to SdkHandler with this activity, always after the matching super
 * call.
 */
package com.meltavio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A short example game: what a game's own code does with the SDK, and no more. It starts the SDK,
 * logs the player in once init succeeds, then reports its role and buys a pack of gold, printing
 * every answer it receives. Its application is GameApplication, as in a game's manifest.
 */
public class ExampleGameActivity extends Activity {

    /** What the game has received so far, one line per answer. */
    static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    private static final String APP_ID = "10001";
    private static final String APP_KEY = "demo-app-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The anonymous Printer subclass calls super.onSuccess first so the answer is still
        // recorded, then chains login(); a failed init is only printed, so no login is ever
        // attempted after it.
        SdkHandler.getInstance().gameInit(this, APP_ID, APP_KEY, new Printer("gameInit") {
            @Override
            public void onSuccess(Bundle bundle) {
                super.onSuccess(bundle);
                login();
            }
        });
    }

    private void login() {
        // login() runs only from init's success callback, so gameLogin never starts before
        // gameInit has answered.
        SdkHandler.getInstance().gameLogin(this, 0, new Printer("gameLogin") {
            @Override
            public void onSuccess(Bundle bundle) {
                super.onSuccess(bundle);
                HashMap<String, Object> role = new HashMap<>();
                // The role id is "r-" followed by the login Bundle's userid; if the Bundle has no
                // userid, getString gives null and string concatenation makes the id "r-null".
                role.put("roleid", "r-" + bundle.getString("userid"));
                role.put("rolelevel", "1");
                role.put("rolename", "勇者");
                role.put("zoneid", "1");
                role.put("zonename", "一区");
                // Role info is submitted before gamePay is called, and both run inside the login
                // success callback, so in this example a pay is started only for a logged-in
                // player.
                SdkHandler.getInstance().submitRoleInfo(role);
                // Arguments follow IMultiSdkHandler.gamePay: goods id, goods name, money 6.0, the
                // game's own order id as object, zone id and zone name, then payType 0 and noLogin
                // 0; the answer lands in RECEIVED with the prefix "gamePay".
                SdkHandler.getInstance().gamePay(ExampleGameActivity.this, "gold60", "60金币", 6.0,
                        "game-order-1", "1", "一区", 0, 0, new Printer("gamePay"));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forwarding call passes this activity, so the SDK always acts on the activity whose
        // lifecycle is changing.
        SdkHandler.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHandler.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHandler.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHandler.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHandler.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHandler.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that results of activities started from this one also reach the SDK, with
        // the request and result codes unchanged.
        SdkHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHandler.getInstance().onNewIntent(this, intent);
    }

    /**
     * Prints what the game receives from one SDK call.
     */
    static class Printer implements SdkResultCallBack {
        /**
         * Name of the SDK call, put at the front of every recorded line so answers of different
         * calls can be told apart in RECEIVED.
         */
        private final String call;

        Printer(String call) {
            this.call = call;
        }

        @Override
        public void onSuccess(Bundle bundle) {
            print(call + " onSuccess " + bundle);
        }

        @Override
        public void onFailture(int code, String msg) {
            print(call + " onFailture " + code + " " + msg);
        }

        private static void print(String line) {
            // RECEIVED is a CopyOnWriteArrayList, so a callback arriving on another thread can add
            // a line while a reader is streaming over the list.
            RECEIVED.add(line);
            System.out.println("[game] " + line);
        }
    }
}

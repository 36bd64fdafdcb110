/*
 * Shows a dialog with a privacy layout and stretches its window to the full display width. It
 * keeps its Activity so that work can be posted to the UI thread.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meltavio.sdk.v3.utils.Utils;

public class HotfixUpdataDialog extends Dialog implements View.OnClickListener {

    private Activity context;
    private int layoutResID;

    public HotfixUpdataDialog(Activity context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        this.layoutResID = Utils.getIdentifier("hand_activity_privacy_show", "layout");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(layoutResID);
        //  弹出界面布局时候加载的页面
        WindowManager manager = context.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Copying the display width in pixels into lp.width makes the window span the screen once
        // setAttributes applies it.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Runs r at once if the caller is already on the UI thread; otherwise it queues r on that
     * thread.
     */
    private void runUI(final Runnable r) {
        context.runOnUiThread(r);
    }
}

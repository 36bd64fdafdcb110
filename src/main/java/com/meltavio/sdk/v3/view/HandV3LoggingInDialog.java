/*
 * Shows a fullscreen banner at the top of the screen while a login is in progress, with an account
 * text and a switch-account link. onCreate inflates the layout and caches both text views.
 * setAccount writes to the account view only once that view exists. A tap on the switch link is
 * forwarded to the registered OnSwitchAccountListener together with this dialog.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavio.sdk.v3.utils.Utils;

public class HandV3LoggingInDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;

    private TextView mSwitchTv,mAccountTv;
    private OnSwitchAccountListener mOnSwitchAccountListener;

    public HandV3LoggingInDialog(Context context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        this.layoutResID = Utils.getIdentifier("hand_v3_dialog_logging_in", "layout");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window= getWindow();
        // setGravity replaces the earlier value instead of combining with it, so the window ends
        // up with TOP gravity only.
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setGravity(Gravity.TOP);

        super.setContentView(layoutResID);
        WindowManager manager = ((Activity) context).getWindowManager();
        manager.getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // The status bar is hidden twice, once through the decor view's UI flag and once through
        // the window's FULLSCREEN flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //控件id
        mSwitchTv= (TextView) findViewById(Utils.getIdentifier("hand_v3_logging_in_switch_tv", "id"));
        mAccountTv= (TextView) findViewById(Utils.getIdentifier("hand_v3_logging_in_account_tv", "id"));

        mSwitchTv.setOnClickListener(this);
    }


    /**
     * Set this before the switch link can be tapped, because onClick calls the listener directly.
     */
    public void setListener(OnSwitchAccountListener onSwitchAccountListener){
        mOnSwitchAccountListener =  onSwitchAccountListener;
    }


    @Override
    public void onClick(View v) {
        Log.e("==============", "HandV3LoggingInDialog: 切换账号" );
            mOnSwitchAccountListener.onClick(HandV3LoggingInDialog.this);
    }


    /**
     * Before onCreate the view is still null and the text is dropped, so call this after show().
     */
    public void setAccount(String accountText){
        if (mAccountTv!=null){
            mAccountTv.setText(accountText);
        }
    }

    /**
     * The handler receives the dialog itself, so it can dismiss it or change its account text.
     */
    public interface OnSwitchAccountListener {
        void onClick(HandV3LoggingInDialog logginDialog);
    }
}

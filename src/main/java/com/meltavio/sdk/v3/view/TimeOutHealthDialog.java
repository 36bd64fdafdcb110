/*
 * Shows a modal notice that play time has run out, and its only working button ends the whole
 * process. The constructor resolves the style and layout by name. onCreate makes the dialog full
 * screen and not cancelable. show fills in the text and hides the close icon each time the dialog
 * is shown.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.v3.utils.Utils;

public class TimeOutHealthDialog extends Dialog implements View.OnClickListener {
    
    private Context context;
    private int layoutResID;
    private Button mSubmitBt;
    private ImageView mCloseIv;
    private TextView mRealNameContentTv;
    
    public TimeOutHealthDialog(Context context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        this.layoutResID = Utils.getIdentifier("hand_v3_real_name_dialog", "layout");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        
        // context must be an Activity; any other Context makes this cast throw ClassCastException.
        WindowManager m = ((Activity) context).getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().setAttributes(lp);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With both outside touches and cancel turned off, back and taps outside do nothing,
        // leaving the submit button as the only action.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }
    
    public void initView() {
        mSubmitBt = (Button) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_submit_bt", "id"));
        mCloseIv = (ImageView) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_close_iv", "id"));
        mRealNameContentTv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_content_tv", "id"));
        
        mSubmitBt.setOnClickListener(this);
    }
    
    @Override
    public void show() {
        // super.show runs onCreate the first time, which finds the views; switchContentItem must
        // come after it or those fields would still be null.
        super.show();
        switchContentItem();
    }
    
    void switchContentItem() {
        String content = Utils.getString(Utils.getIdentifier("hand_v3_dialog_real_name_timeout","string"));
        mRealNameContentTv.setText(content);
        mSubmitBt.setVisibility(View.VISIBLE);
        mCloseIv.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mSubmitBt.getId()) {
            // Exits the whole process, not just the dialog.
            System.exit(0);
        }
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
}

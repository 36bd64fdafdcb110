/*
 * Shows a centered confirm-exit popup over a background dimmed by half, which an outside touch
 * cannot close. onCreate sets the layout and window attributes, and setListener then binds the
 * confirm and back buttons. Each button dismisses the dialog before it reports: confirm calls
 * onSuccess and back calls onFail, both with code 0 and an empty message.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.Utils;

public class HandV3ExitAffirmDialog extends Dialog {
    private Context context;
    private int layoutResID;

    public HandV3ExitAffirmDialog(Context context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        this.layoutResID = Utils.getIdentifier("hand_v3_dialog_privacy_exit_layout", "layout");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        super.setContentView(layoutResID);
        WindowManager manager = ((Activity) context).getWindowManager();
        manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        setCanceledOnTouchOutside(false);

        // FLAG_DIM_BEHIND lets dimAmount take effect, and 0.5 darkens the content behind by half.
        // The change applies only once setAttributes writes lp back below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.dimAmount = 0.5f;

        getWindow().setAttributes(lp);
    }


    /**
     * Call this only after show(), because the button ids resolve only once onCreate has set the
     * content view.
     */
    public void setListener(final ICallBack<String> callBack){
        findViewById(Utils.getIdentifier("hand_v3_exit_confirm_bt", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onSuccess(0,"");
            }
        });
        findViewById(Utils.getIdentifier("hand_v3_exit_back_bt", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onFail(0,"");
            }
        });
    }
}

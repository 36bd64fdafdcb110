/*
 * Shows a centered exit popup that does not close on an outside touch. After onCreate installs the
 * layout, setListener wires the confirm and cancel buttons. Each dismisses the dialog first and
 * then calls the callback: onSuccess for confirm and onFail for cancel, both with code 0 and an
 * empty message.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.Utils;

public class HandV3ExitDialog extends Dialog {
    private Context context;
    private int layoutResID;

    public HandV3ExitDialog(Context context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        this.layoutResID = Utils.getIdentifier("hand_v3_dialog_exit_layout", "layout");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        super.setContentView(layoutResID);
        // This needs an Activity context; any other Context type fails the cast.
        WindowManager manager = ((Activity) context).getWindowManager();
        manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(false);

    }


    /**
     * Call this only after the dialog is shown, because before onCreate the buttons are not yet in
     * the content view and the lookups find nothing.
     */
    public void setListener(final ICallBack<String> callBack){
        findViewById(Utils.getIdentifier("hand_v3_exit_confirm_bt", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onSuccess(0,"");
            }
        });
        findViewById(Utils.getIdentifier("hand_v3_exit_cancel_bt", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onFail(0,"");
            }
        });
    }
}

/*
 * Shows a customer-service popup with a QQ number and a phone number, each prefixed by a label
 * from string resources, and lets the user open a chat through an installed app. The layout is
 * picked in the constructor from the portrait flag, and every view is wired in onCreate, so
 * nothing responds until the dialog is shown. The back icon and a cancel both notify the optional
 * OnBackListener. The service button checks that the app package is installed before it starts a
 * chat intent, and shows a toast otherwise.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.utils.Utils;

public class HandV3CustomerServiceDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;
    private String mQqContent, mPhoneContent;

    private Button  mServiceQQBt;

    OnBackListener mListener;

    public HandV3CustomerServiceDialog(Context context, String mQqContent, String mPhoneContent) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;

        // A flag value of 1 selects the portrait layout; any other value falls back to the default
        // layout.
        if (AppUtil.getIsDoPortrait(context)==1){
            this.layoutResID = Utils.getIdentifier("hand_v3_dialog_customer_service_port", "layout");
        }else {
            this.layoutResID = Utils.getIdentifier("hand_v3_dialog_customer_service", "layout");
        }
        this.mQqContent = mQqContent;
        this.mPhoneContent = mPhoneContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);

        super.setContentView(layoutResID);
        // The cast requires the dialog to be built with an Activity context; any other Context
        // type throws here.
        WindowManager manager = ((Activity) context).getWindowManager();
        manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);


        // The label and the number are joined with no separator, so a label "L" and a number "42"
        // give "L42".
        String qqContent=String.format("%s%s",Utils.getString(Utils.getIdentifier("hand_common_v3_qq", "string")), mQqContent);
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_customer_service_qq", "id"))).setText(qqContent);

        String phoneContent=String.format("%s%s",Utils.getString(Utils.getIdentifier("hand_common_v3_phone", "string")), mPhoneContent);
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_customer_service_phone", "id"))).setText(phoneContent);
        findViewById(Utils.getIdentifier("hand_v3_dialog_back_iv", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.onBackListener();
                dismiss();
            }
        });
        // Cancel fires on the back key or an outside touch but not on dismiss(), so the back icon
        // calls the listener itself and the listener still runs only once per close.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null)
                    mListener.onBackListener();
            }
        });

        mServiceQQBt = (Button) findViewById(Utils.getIdentifier("hand_v3_btn_service", "id"));
        mServiceQQBt.setOnClickListener(this);
    }


    public void setOnBackListener(OnBackListener listener) {
        mListener =  listener;
    }

    public interface OnBackListener {
        void onBackListener();
    }


    @Override
    public void onClick(View v) {


        // An empty number is replaced by a fixed default before the link is built, and the field
        // keeps that value for later clicks.
        if (mQqContent.equals("")){
            mQqContent="123456789";
        }
        if (v.getId() == Utils.getIdentifier("hand_v3_btn_service", "id")) {
            // The chat URI is built only when the package is found, with the number placed in the
            // uin query parameter of the app's own scheme.
            boolean iqqInstalled=checkApkExist(context,"com.tencent.mobileqq");
            if (iqqInstalled){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "mqqwpa://im/chat?chat_type=wpa&uin="+mQqContent+"&version=1"));
                context.startActivity(intent);

            }else {
                Toast.makeText(context, "您未安装QQ应用", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Returns false for a null or empty name. Only installed apps match, not ones that were
     * removed but kept their data.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Flag 0 asks for no extra info; only whether the call throws NameNotFoundException
            // matters.
            context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

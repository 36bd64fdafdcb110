/*
 * A dialog that asks for a name and ID card number while showing a reward image downloaded from a
 * URL. It cannot be cancelled by the back key or by touching outside it. Submitting checks the
 * input, estimates the age from the ID number, and for under-18 numbers shows
 * RealNameReconfirmDialog before the result reaches RealNameAwardListener; adults reach the
 * listener directly. The description and agree buttons swap between the form and a description
 * panel. The listener must be set before a submit, and dismiss re-enables SuspensionWindowUtil.
 */
package com.meltavio.sdk.v3.realname.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.suspension.SuspensionWindowUtil;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.Utils;

import java.io.InputStream;
import java.net.URL;

public class RealNameHealthAwardDialog extends Dialog implements View.OnClickListener {


    private TextView mHealthTitleTv;
    /**
     * Must be an Activity, because onCreate and runUI cast it to one.
     */
    private Context context;
    private int layoutResID;
    private EditText mNameEt;
    private EditText mIdCardEt;
    private Button mSubmitBt;
    private RelativeLayout mHealthRootRl;
    private TextView mDesAndCancelBt;
    private Button mAddictedCloseBt;
    private LinearLayout mDesLl;
    private TextView mAddictedIv;
    private TextView mRealNameContentTv;
    private ImageView mAwardImage;

    RealNameAwardListener mRealNameAwardListener;

    /**
     * Fetched on a background thread each time show is called.
     */
    private String mAwardUrl;


    /**
     * A getIsDoPortrait value of 1 selects the portrait layout; any other value selects the
     * landscape one.
     */
    public RealNameHealthAwardDialog(Context context, String awardUrl) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        mAwardUrl = awardUrl;
        if (AppUtil.getIsDoPortrait(context) == 1) {
            layoutResID = Utils.getIdentifier("hand_v3_real_realname_award_dialog_port", "layout");
        } else {
            layoutResID = Utils.getIdentifier("hand_v3_real_realname_award_dialog", "layout");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        // Both the decor view flag and the window flag request fullscreen, so the dialog covers
        // the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With both set off, only a dismiss call from code closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }


    public void initView() {
        mHealthRootRl = (RelativeLayout) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_root_rl", "id"));
        mHealthTitleTv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_health_title_iv", "id"));
        mRealNameContentTv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_content_tv", "id"));
        mIdCardEt = (EditText) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_id_card_et", "id"));
        mNameEt = (EditText) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_name_et", "id"));
        mDesAndCancelBt = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_des_bt", "id"));
        mSubmitBt = (Button) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_submit_bt", "id"));
        mAddictedCloseBt = (Button) findViewById(Utils.getIdentifier("hand_v3_dialog_addicted_agree", "id"));
        mDesLl = (LinearLayout) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_des_ll", "id"));
        mAddictedIv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_addicted_title_iv", "id"));
        mAwardImage = (ImageView) findViewById(Utils.getIdentifier("hand_v3_real_name_award_image", "id"));
        mSubmitBt.setOnClickListener(this);
        mSubmitBt.setOnClickListener(this);
        mDesAndCancelBt.setOnClickListener(this);
        mAddictedCloseBt.setOnClickListener(this);
        mHealthTitleTv.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The first two resource strings fill the two %s slots inside blue font tags, and the
        // third is appended to the format string itself, so Html.fromHtml renders the whole text
        // with the two names highlighted.
        String format = String.format("根据<font color=#0D64C1>%s</font>以及<font color=#0D64C1>%s</font>" + Utils.getString(Utils.getIdentifier("hand_v3_dialog_real_content_three", "string")), Utils.getString(Utils.getIdentifier("hand_v3_dialog_real_content_one", "string")), Utils.getString(Utils.getIdentifier("hand_v3_dialog_real_content_two", "string")));
        mRealNameContentTv.setText(Html.fromHtml(format));
        try {


            // The download runs off the main thread because Android does not allow network calls
            // there. Errors inside run are caught by LoadImageFromWebOperations itself, not by
            // this catch.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = LoadImageFromWebOperations(mAwardUrl);
                    // On a failed download the drawable is null, and setting it simply leaves the
                    // image view empty.
                    setmAwardImage(drawable);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void setmAwardImage(final Drawable drawable) {
        // Views may only be changed on the UI thread, so the update is posted through the
        // Activity.
        runUI(new Runnable() {
            @Override
            public void run() {
                mAwardImage.setImageDrawable(drawable);
            }
        });
    }


    private void runUI(Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }


    private Drawable LoadImageFromWebOperations(String url) {
        // The stream is closed by try-with-resources. Any failure, including a response that is
        // not an InputStream, is caught and results in null.
        try (InputStream is = (InputStream) new URL(url).getContent()) {
            return Drawable.createFromStream(is, "awardImage.png");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exc=" + e);
            return null;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared with those of the bound views, so no resource lookup is needed here.
        if (id == mSubmitBt.getId()) {
            submitRealName();
        } else if (id == mDesAndCancelBt.getId()) {
            switchAddicted(true);
        } else if (id == mAddictedCloseBt.getId()) {
            switchAddicted(false);
        }
    }

    private void submitRealName() {
        final String name = mNameEt.getText().toString().trim();
        final String idCard = mIdCardEt.getText().toString().trim();
        // Rejects an empty name, an empty number, or a number of 16 characters or fewer. For
        // example, a 15-character number is rejected and an 18-character one passes.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || idCard.length() <= 16) {
            Toast.makeText(context, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // For under-18 numbers the listener is only called from the reconfirm dialog's onSuccess,
        // so the player must confirm once more.
        if (Utils.getAgeByPsptNo(idCard) < 18) {
            UserApkVersion.gameLogNew("step6", "玩家输入身份证号码未成年");
            RealNameReconfirmDialog realNameReconfirmDialog = new RealNameReconfirmDialog(context, name, idCard, new RealNameReconfirmListner() {
                @Override
                public void onSuccess() {
                    mRealNameAwardListener.realName(name, idCard);
                }
            });
            realNameReconfirmDialog.show();
        } else {
            UserApkVersion.gameLogNew("step6", "玩家输入身份证号码已成年");
            mRealNameAwardListener.realName(name, idCard);
        }

    }

    /**
     * Passing true hides the form, the title and the image and shows the description panel;
     * passing false restores the form view.
     */
    private void switchAddicted(boolean isShowAddicted) {
        MultiLogUtil.e("====", "switchAddicted：" + isShowAddicted);
        if (isShowAddicted) {
            mHealthRootRl.setVisibility(View.GONE);
            mDesLl.setVisibility(View.VISIBLE);
            mHealthTitleTv.setVisibility(View.GONE);
            mAddictedIv.setVisibility(View.VISIBLE);
            mAwardImage.setVisibility(View.GONE);
        } else {
            mDesLl.setVisibility(View.GONE);
            mHealthRootRl.setVisibility(View.VISIBLE);
            mHealthTitleTv.setVisibility(View.VISIBLE);
            mAddictedIv.setVisibility(View.GONE);
            mAwardImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before the player can submit, because submitRealName calls this listener
     * without a null check.
     */
    public void setRealNameAwardListener(RealNameAwardListener listener) {
        mRealNameAwardListener = listener;
    }

    private CountDownTimer mVerificationCountDownTimer;

    /**
     * Stops the countdown timer if one is set and turns the suspension window back on once the
     * dialog is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if(mVerificationCountDownTimer!=null){
            mVerificationCountDownTimer.cancel();
            mVerificationCountDownTimer = null;
        }
        SuspensionWindowUtil.getInstance().setEnabled(true);
    }

    /**
     * Receives the trimmed name first and the trimmed ID number second.
     */
    public interface RealNameAwardListener {
        void realName(String userName, String userIdCard);
    }

}

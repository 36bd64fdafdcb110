/*
 * Asks a user whose ID number works out to under 18 to confirm the details before they are sent
 * on. It shows the entered name and number beneath a red under-18 notice. The layout is chosen at
 * construction by orientation, and onCreate applies the same fullscreen, non-cancellable window
 * setup as the health dialog. Confirm fires RealNameReconfirmListner.onSuccess and then dismisses,
 * while close dismisses without any callback.
 */
package com.meltavio.sdk.v3.realname.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.utils.Utils;

/**
 * 未成年实名信息二次确认弹框
 */
public class RealNameReconfirmDialog extends Dialog implements View.OnClickListener {
	private TextView mRealNameNumber;
	private TextView mRealNameName;
	private TextView mRealNameContentTv;
	private ImageView mCloseIv;
	private Button mSubmitBt;
	private Context context;
	/**
	 * Displayed exactly as received; the caller has already trimmed them.
	 */
	private String mCardName;
	private String mCardNumber;
	private int layoutResID;
	private RealNameReconfirmListner mReconfirmListner;

	public RealNameReconfirmDialog(Context context,
								   String cardName,
								   String cardNumber,
								   RealNameReconfirmListner reconfirmListner) {
		super(context, Utils.getIdentifier("MyDialog","style"));
		this.context = context;
		this.mCardName = cardName;
		this.mCardNumber = cardNumber;
		this.mReconfirmListner = reconfirmListner;

		// The portrait layout is used only when the helper returns 1, and any other value falls
		// back to the landscape layout.
		if(AppUtil.getIsDoPortrait(context)==1){
			layoutResID = Utils.getIdentifier("hand_v3_real_name_reconfirm_dialog_port", "layout");
		}else{
			layoutResID = Utils.getIdentifier("hand_v3_real_name_reconfirm_dialog", "layout");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.CENTER);
		setContentView(layoutResID);
		// The context must be an Activity, or this cast throws.
		WindowManager m = ((Activity) context).getWindowManager();
		m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		getWindow().setAttributes(p); // 设置生效
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		// Neither back nor outside touches close it, so one of the two buttons is always needed.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initView();
	}

	public void initView() {

		mRealNameNumber = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_reconfirm_number","id"));
		mRealNameName = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_reconfirm_name","id"));
		mRealNameContentTv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_reconfirm_content_tv","id"));
		mSubmitBt = (Button) findViewById(Utils.getIdentifier("hand_v3_dialog_reconfirm_submit_bt","id"));
		mCloseIv = (ImageView) findViewById(Utils.getIdentifier("hand_v3_dialog_reconfirm_name_close_iv","id"));

		mCloseIv.setOnClickListener(this);
		mSubmitBt.setOnClickListener(this);

	}

	@Override
	public void show() {
		// Text is filled after super.show() because the views are bound in onCreate during the
		// first show.
		super.show();
		showContentItem();
	}


	void showContentItem(){

		String cardAt18 = "*当前为【18周岁以下】未成年人账号";
		// The red notice fills %s and the resource text follows it; newlines are then turned into
		// <br> because Html.fromHtml ignores plain line breaks.
		String string =  String.format("<font color=#FF0101>%s</font>" + Utils.getString(Utils.getIdentifier("hand_v3_dialog_reconfirm_content", "string")), cardAt18);

		string = string.replace("\n","<br>");

		mRealNameContentTv.setText(Html.fromHtml(string));

		mRealNameName.setText("身份证姓名："+mCardName);
		mRealNameNumber.setText("身份证号码："+mCardNumber);

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == mSubmitBt.getId()) {

			// The callback runs before dismiss, so the health dialog forwards the details while
			// this one is still showing.
			mReconfirmListner.onSuccess();

			dismiss();

		}  else if (id == mCloseIv.getId()) {
			// Closing skips the callback, leaving the health dialog open with its entries intact
			// for correction.
			dismiss();
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}

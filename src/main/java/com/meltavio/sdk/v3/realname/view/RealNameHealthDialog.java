/*
 * Runs the real-name and play-time dialog. For an unverified account it collects a name and ID
 * number, and for a verified one it shows either a no-time-left notice or a live countdown of
 * remaining play time. The constructor picks the layout from isRealName and turns the floating
 * window off, and dismiss turns it back on. show() must run before content is filled in, because
 * views are bound in onCreate, which the first show triggers. A submitted ID that works out to
 * under 18 goes through RealNameReconfirmDialog first, while an adult ID reaches RealNameListener
 * straight away.
 */
package com.meltavio.sdk.v3.realname.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.meltavio.sdk.v3.suspension.SuspensionWindowUtil;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.TimeOutHealthDialog;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class RealNameHealthDialog extends Dialog implements View.OnClickListener  {
	private int layoutResID;
	/**
	 * Chooses both the layout and which branch switchContentItem and onClick take, and it never
	 * changes after construction.
	 */
	private boolean mIsRealName;
	private boolean mIsUnderAge;
	/**
	 * Remaining play time in seconds, since showCountDown multiplies it by 1000. The value 0
	 * selects the no-time-left notice instead of a countdown.
	 */
	private long mRemainingTime;
	private ImageView mCloseIv;
	private EditText mNameEt;
	private EditText mIdCardEt;
	private Button mSubmitBt;
	private TextView mDesAndCancelBt;
	private TextView mSwitchAccountTv;
	private TextView mAddictedIv;
	private Button mAddictedCloseBt;
	private TextView mRemainingTv;
	private TextView mRealNameContentTv;
	private TextView mHealthTitleIv;

	private RelativeLayout mHealthRootRl;
	private LinearLayout mDesLl;
	
	private Context context;
	RealNameListener mRealNameListener;
	private CountDownTimer mVerificationCountDownTimer;
	private CountDownTimer mCountDownTimer;

	public RealNameHealthDialog(Context context,
								boolean isRealName,
							    boolean isUnderAge,
								long remainingTime) {
		// The dialog style is resolved by name at runtime, like every layout, id and string in
		// this class.
		super(context, Utils.getIdentifier("MyDialog","style"));
		MultiLogUtil.e("====", "是否已经实名 ："+isRealName);

		this.context = context;
		if(isRealName){
			layoutResID = Utils.getIdentifier("hand_v3_real_name_dialog", "layout");

			ThinkingAnalyticsUtils.getInstance().sdk_real_name_confirm_show();
		}else{
			ThinkingAnalyticsUtils.getInstance().sdk_real_name_show();
			layoutResID = Utils.getIdentifier("hand_v3_real_realname_dialog", "layout");
		}


		mIsRealName = isRealName;
		mIsUnderAge = isUnderAge;
		mRemainingTime = remainingTime;

		// Turned off for as long as the dialog exists; dismiss re-enables it.
		SuspensionWindowUtil.getInstance().setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(layoutResID);
		// Casts the context, so the constructor must be given an Activity or this throws
		// ClassCastException.
		WindowManager m = ((Activity) context).getWindowManager();
		m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		getWindow().setAttributes(p); // 设置生效
		// Fullscreen flags on the window and decor view hide the status bar while the dialog is
		// up.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		// Back and outside touches do nothing, so only the close icon, submit or the system exit
		// path leave the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initView();
	}

	/**
	 * Looks up views by resource name. Both layouts must contain every id listed here, or the
	 * setOnClickListener calls below fail on null.
	 */
	public void initView() {

		mSubmitBt = (Button) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_submit_bt","id"));
		mDesAndCancelBt = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_des_bt","id"));
		mIdCardEt = (EditText) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_id_card_et","id"));
		mNameEt = (EditText) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_name_et","id"));
		mRemainingTv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_remaining_time_tv","id"));
		mRealNameContentTv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_content_tv","id"));

		mHealthTitleIv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_health_title_iv","id"));
		mAddictedIv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_addicted_title_iv","id"));

		mCloseIv = (ImageView) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_close_iv","id"));
		mAddictedCloseBt = (Button) findViewById(Utils.getIdentifier("hand_v3_dialog_addicted_agree","id"));

		mHealthRootRl = (RelativeLayout) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_root_rl","id"));
		mDesLl = (LinearLayout) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_des_ll","id"));

		mSwitchAccountTv = (TextView) findViewById(Utils.getIdentifier("hand_v3_dialog_real_name_switch_tv","id"));
		
		mSubmitBt.setOnClickListener(this);
		mDesAndCancelBt.setOnClickListener(this);
		mCloseIv.setOnClickListener(this);
		mAddictedCloseBt.setOnClickListener(this);
		mSwitchAccountTv.setOnClickListener(this);
		
	}
	

	@Override
	public void show() {
		// Content is set after super.show() because the first show runs onCreate, which binds the
		// views.
		super.show();
		switchContentItem();
	}
	
	void switchContentItem(){


		if (mIsRealName){

			MultiLogUtil.e("====","mRemainingTime:"+ mRemainingTime);

			// No time left: the close icon is hidden, so the only remaining action on submit is
			// exiting the app.
			if (mRemainingTime == 0){
				MultiLogUtil.e("====","已经实名 未成年,但是没有游戏时间");
				mCloseIv.setVisibility(View.GONE);
				// The resource string is appended to the format pattern itself and content_one
				// fills the red %s. A literal % in content_two would therefore be read as a format
				// specifier.
				String string =  String.format("未成年人用户仅可<font color=#FF0101>%s</font>" + Utils.getString(Utils.getIdentifier("hand_v3_dialog_health_content_two", "string")),
						Utils.getString(Utils.getIdentifier("hand_v3_dialog_health_content_one", "string")));

				mRealNameContentTv.setText(Html.fromHtml(string));

			}else{
				// While the countdown is active the submit button is hidden and the close icon
				// keeps its layout visibility, so the player can leave.
				showCountDown();
				mRemainingTv.setVisibility(View.VISIBLE);
				mSubmitBt.setVisibility(View.GONE);
				MultiLogUtil.e("====","已经实名 未成年,有游戏时间");
			}

		}else{
			// Unverified: the close icon is hidden, so submitting valid details is the only way
			// forward.
			mCloseIv.setVisibility(View.GONE);
			String string =  String.format("根据<font color=#0D64C1>%s</font>以及<font color=#0D64C1>%s</font>" + Utils.getString(Utils.getIdentifier("hand_v3_dialog_real_content_three", "string")),
					Utils.getString(Utils.getIdentifier("hand_v3_dialog_real_content_one", "string")),
					Utils.getString(Utils.getIdentifier("hand_v3_dialog_real_content_two", "string")));

			mRealNameContentTv.setText(Html.fromHtml(string));

		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == mSubmitBt.getId()) {
			if (mIsRealName){
				ThinkingAnalyticsUtils.getInstance().sdk_real_name_confirm_click("确定");
				// For a verified account the confirm button ends the whole process rather than
				// closing the dialog.
				System.exit(0);
			}else {
				submitRealName();
				ThinkingAnalyticsUtils.getInstance().sdk_real_name_click();
			}

		} else if (id == mDesAndCancelBt.getId()) {
			switchAddicted(true);
		} else if (id == mCloseIv.getId()) {
			ThinkingAnalyticsUtils.getInstance().sdk_real_name_confirm_click("返回");
			dismiss();
		} else if (id == mAddictedCloseBt.getId()) {
			switchAddicted(false);
		} else if (id == mSwitchAccountTv.getId()) {
			// Only shows a hint. No account change happens here.
			Toast.makeText(context, "请重启游戏更换账号！", Toast.LENGTH_SHORT).show();
		}

	}



	private void getVerification(){

	}

	private void submitRealName(){
		String cardName = mNameEt.getText().toString().trim();
		final String cardNumber = mIdCardEt.getText().toString().trim();
		// Rejects an empty name, an empty number, or a number of 16 characters or fewer. For
		// example, a 16-character entry is refused and an 18-character one passes on to the age
		// check.
		if (TextUtils.isEmpty(cardName) || TextUtils.isEmpty(cardNumber) || cardNumber.length()<=16){
			Toast.makeText(context, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
			return ;
		}

		//判断是否年满18岁
		int age = Utils.getAgeByPsptNo(cardNumber);

		// Under 18 needs a second confirmation. If the reconfirm dialog is closed, the listener is
		// never called and this dialog stays open for another try.
		if (age < 18 ){

			UserApkVersion.gameLogNew("step6","玩家输入身份证号码未成年");

			// These are final copies because the anonymous listener below captures them.
			final String name = cardName;
			RealNameReconfirmDialog realNameReconfirmDialog = new RealNameReconfirmDialog(context,name,cardNumber,new RealNameReconfirmListner() {
				@Override
				public void onSuccess() {
					mRealNameListener.realName(name,cardNumber);
				}
			});

			realNameReconfirmDialog.show();
		}else {

			UserApkVersion.gameLogNew("step6","玩家输入身份证号码已成年");
			// This path does not dismiss the dialog; closing it is left to whoever receives the
			// callback.
			mRealNameListener.realName(cardName,cardNumber);
		}

	}

	
	/**
	 * Toggles between the form pane and the description pane. The close icon is restored only for
	 * verified accounts, so unverified users still cannot close from here.
	 */
	private void switchAddicted(boolean isShowAddicted){
		MultiLogUtil.e("====","switchAddicted："+isShowAddicted);
		
		if (isShowAddicted){
			mHealthRootRl.setVisibility(View.GONE);
			mDesLl.setVisibility(View.VISIBLE);
			mHealthTitleIv.setVisibility(View.GONE);
			mAddictedIv.setVisibility(View.VISIBLE);
			mCloseIv.setVisibility(View.GONE);
		}else{
			mDesLl.setVisibility(View.GONE);
			mHealthRootRl.setVisibility(View.VISIBLE);
			mHealthTitleIv.setVisibility(View.VISIBLE);
			mAddictedIv.setVisibility(View.GONE);
			if (mIsRealName){
				mCloseIv.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showCountDown() {

		// Ticks every second for mRemainingTime seconds, for example 3725 s runs 3,725,000 ms.
		mCountDownTimer = new CountDownTimer(mRemainingTime*1000,1000) {

			@Override
			public void onTick(long date) {
				// Formats the remaining milliseconds as a time of day in UTC, so 3,725,000 ms
				// reads 01:02:05. Durations of 24 hours or more wrap, so 90,000 s shows 01:00:00.
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
				formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
				String hms = formatter.format(Long.valueOf(date));

				mRemainingTv.setText(hms+"剩余游戏时间！");
			}

			@Override
			public void onFinish() {

				// Drops the finished timer and then opens the timeout dialog on top. This dialog
				// itself is not dismissed.
				if (mCountDownTimer != null){
					mCountDownTimer.cancel();
					mCountDownTimer = null;
				}

				TimeOutHealthDialog mDialog = new TimeOutHealthDialog(context);

				mDialog.show();

			}
		};
		mCountDownTimer.start();
	}
	
	/**
	 * Must be called before the user can submit, because submitRealName calls mRealNameListener
	 * without a null check.
	 */
	public void setRealNameListener(RealNameListener realNameListener) {
		this.mRealNameListener = realNameListener;
	}
	
	/**
	 * Receives the trimmed name and ID number once they pass the length check and, for minors, the
	 * second confirmation.
	 */
	public interface RealNameListener {
 		void realName(String name,String id);
	}
	
	@Override
	public void dismiss() {
		// Re-enables the floating window that the constructor disabled.
		super.dismiss();
		
		if (mVerificationCountDownTimer != null){
			mVerificationCountDownTimer.cancel();
			mVerificationCountDownTimer = null;
		}

		SuspensionWindowUtil.getInstance().setEnabled(true);
	}
}

/*
 * Shows a modal update prompt, downloads the update through the shared HandV3DownloadUtils
 * singleton and reports progress in the dialog. Once the user sends the download to the
 * background, progress also appears in a system notification. The constructor only stores
 * arguments and picks a layout, and onCreate binds the views and initializes the download helper.
 * The first press of the install button starts the download with this dialog as its listener. The
 * listener callbacks then drive the progress bar, notification id 0 and the final install or patch
 * step. The context must be an Activity, because onCreate and runUI cast it.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.download.HandV3DownloadUtils;
import com.meltavio.sdk.v3.hotfix.HotfixDownloadFile;
import com.meltavio.sdk.v3.hotfix.HotfixDownloadFileListener;
import com.meltavio.sdk.v3.utils.Utils;

public class UpdateDialog extends Dialog implements HandV3DownloadUtils.UpdateListener, View.OnClickListener {
    /**
     * Cast to Activity in onCreate and runUI, so any other Context type fails with a
     * ClassCastException.
     */
    private Context context;

    private int layoutResID;

    private TextView         mTvLastVer;
    private TextView         mTvContent;
    private ImageView        mClose;
    private Button           mDownloadBt;
    private ProgressBar      mProgressBar;
    private String           mUrl;
    /**
     * Set once the download starts and never cleared, so a later press of the button or close icon
     * moves the download to a notification instead of starting another one.
     */
    private boolean          mIsDownload;
    private boolean          mIsForced;
    private int              mLastVer;
    private String           updateContent;
    private int              updateType;
    private int              icon = 0;
    /**
     * Both stay null until showDownloadNotification runs, which is why the callbacks check them
     * before touching the notification.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat  notificationManagerCompat;


    public UpdateDialog(Context context, String url, boolean isForced, int updateType, String updateContent, int lastver) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        // A value of 1 selects the portrait layout; any other value uses the default one.
        if (AppUtil.getIsDoPortrait(context) == 1){
            layoutResID = Utils.getIdentifier("hand_v3_dialog_update_port", "layout");
        }else {
            layoutResID = Utils.getIdentifier("hand_v3_dialog_update", "layout");
        }
        mUrl = url;
        this.mIsForced = isForced;
        this.updateType = updateType;
        this.mLastVer = lastver;
        this.updateContent = updateContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        WindowManager wm = ((Activity) context).getWindowManager();
        wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);

        // With both disabled, the dialog closes only through the close icon, the button or a
        // download failure.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        HandV3DownloadUtils.getInstance().init(context);

        mTvContent = findViewById(Utils.getIdentifier("hand_v3_update_text_des_tv", "id"));
        // Falls back to a fixed message when the content is null or empty.
        mTvContent.setText((updateContent != null && !updateContent.equals("")) ? updateContent : "需要更新新版本后才能继续游戏！");
        mDownloadBt = findViewById(Utils.getIdentifier("hand_v3_update_install_bt", "id"));
        mDownloadBt.setOnClickListener(this);
        mTvLastVer = findViewById(Utils.getIdentifier("hand_v3_update_text_lastVer_tv", "id"));
        mTvLastVer.setText("检测到新版本：" + mLastVer);
        mProgressBar = findViewById(Utils.getIdentifier("hand_v3_update_pb", "id"));
        // The close icon is shown and wired only for optional updates, so a forced update can be
        // left only by downloading.
        if (!mIsForced) {
            mClose = findViewById(Utils.getIdentifier("hand_v3_update_close_iv", "id"));
            mClose.setVisibility(View.VISIBLE);
            mClose.setOnClickListener(this);
        }

    }


    @Override
    public void onFinish(final String fileName) {
        Log.e("=======","onFinish: " + fileName + ",updateType" + updateType);
        // Type 1 means the file is a differential patch that bsDiff merges; any other type is a
        // full package installed on the UI thread.
        if (updateType == 1) {
            //差分包合成
            HandV3DownloadUtils.getInstance().bsDiff(fileName);
        } else {
            //开始安装应用
            runUI(new Runnable() {
                @Override
                public void run() {
                    HandV3DownloadUtils.getInstance().installApk(fileName);
                }
            });
        }

    }

    @Override
    public void onFail(final String errorInfo) {
        runUI(new Runnable() {
            @Override
            public void run() {
                //提示错误信息
                Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
                // The failure title is written to the same notification id 0, so it replaces the
                // progress notification instead of adding a second one.
                dismiss();
                if (notificationBuilder != null && notificationManagerCompat != null) {
                    notificationBuilder.setContentTitle("下载失败！");
                    notificationManagerCompat.notify(0, notificationBuilder.build());
                }
            }
        });

    }

    @Override
    public void onProgress(final int progress) {
        //显示下载进度
        runUI(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(progress);
                if (notificationBuilder != null && notificationManagerCompat != null) {
                    // The max is fixed at 100, so progress is treated as a percentage: 40 fills
                    // the bar to 40 and the text ends in 40%.
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.setContentText(String.format("已下载%d", progress) + "%");
                    notificationManagerCompat.notify(0, notificationBuilder.build());
                    // At 100 the notification just posted is removed again, so a finished download
                    // leaves nothing in the shade.
                    if (progress == 100) {
                        notificationManagerCompat.cancel(0);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Utils.getIdentifier("hand_v3_update_close_iv", "id")) {
            dismiss();
            if (mIsDownload) {
                showDownloadNotification();
            }
            HandV3AppConfig.forcedUpdate = 0;
        } else {
            if (!mIsDownload) {
                //开始更新应用
                HandV3DownloadUtils.getInstance().download(mUrl, this);
                mIsDownload = true;
                mTvContent.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                // A forced update hides the button so the download cannot be sent to the
                // background; otherwise the button is relabeled as the background-download action.
                if (mIsForced) {
                    mDownloadBt.setVisibility(View.GONE);
                } else {
                    mDownloadBt.setText("后台下载");
                }
            } else {
                // The dialog goes away but remains the download listener, so progress keeps
                // flowing into the notification.
                dismiss();
                showDownloadNotification();
            }
            HandV3AppConfig.forcedUpdate = 0;
        }
    }

    private void showDownloadNotification() {
        icon = Utils.getIdentifier("ic_launcher", "mipmap");
        // If the launcher icon lookup yields 0, a second mipmap is tried so the notification still
        // has a small icon.
        if (icon == 0) {
            icon = Utils.getIdentifier("hand_gift_icon", "mipmap");
        }
        notificationManagerCompat = NotificationManagerCompat.from(getContext());
        // From Android 8.0 a notification needs a registered channel; registering the same
        // "download" id again keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("download", "Channell", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Download");
            NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        notificationBuilder = new NotificationCompat.Builder(getContext(), "download")
                .setSmallIcon(icon)
                .setContentTitle("正在下载")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setAutoCancel(true);
        // Id 0 is shared with onProgress and onFail, so their updates replace this notification.
        notificationManagerCompat.notify(0, notificationBuilder.build());

    }

    /**
     * Posting through the Activity keeps view and toast work on the UI thread, whatever thread the
     * download callbacks arrive on.
     */
    private void runUI(Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * 后台更新
     *
     * */
    private void apkUpdata(Context activity, String url){
        Log.e("====","开始后台下载");
        new HotfixDownloadFile(activity, url).setListener(new HotfixDownloadFileListener() {
            @Override
            public void onPrepare() {
                Log.d("======","onPrepare >>>>下载中");
            }

            @Override
            public void onSuccess(String filePath) {
                Log.e("======","onSuccess >>>>下载完成");
            }

            @Override
            public void onFailed(Throwable e) {
                Log.e("======","onFailed >>>>",e);
            }
        }).download();
    }
}

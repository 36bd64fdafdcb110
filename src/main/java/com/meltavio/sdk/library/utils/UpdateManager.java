/*
 * Performs an in-app upgrade: checkUpdate compares a server version code with the installed one
 * and, when the server's is newer, stores the APK name and URL in mHashMap and opens either an
 * optional prompt or the progress dialog directly. The progress dialog starts downloadApkThread,
 * which picks a storage directory, clears leftovers, asks the server for the size with a HEAD
 * request, preallocates the file and hands off to ReDownloadApkThread. That thread fetches a byte
 * range and writes it at its offset. It saves the reached offset in a tempfile so a failed attempt
 * can be resumed by a new thread, and it reports through mHandler. On finish, mHandler calls
 * installApk, which launches the installer only when the downloaded archive carries the same
 * signature set as the installed app. The threads and the handler share mSavePath, mHashMap,
 * progress and mDownloadDialog, so checkUpdate must run before any download starts.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.meltavio.sdk.library.download.DownloadWorker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 版本更新工具（采用断点续传）
 */
public class UpdateManager {

    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;

    private String verName;
    /* 下载包安装路径 */
    private String mSavePath;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private boolean cancelUpdate = false;
    /**
     * The failure path of downloadApkThread casts this to Activity without checking, so an
     * Activity is expected here.
     */
    private Context mContext;
    /* 更新进度条 */
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    private final static String TAG = "UpdateManager";
    private String apkName;
    /* 是否强制更新 */
    private int forcedUpdate;
    /**
     * Holds the keys name (the last URL path segment) and url; checkUpdate fills it, and both
     * download threads and installApk read it.
     */
    HashMap<String, String> mHashMap;

    public UpdateManager(Context context) {
        this.mContext = context;
    }


    /**
     * 检测软件更新
     */
    public void checkUpdate(int lastVer, int forcedUpdate, String downUrl, String verName) {
        LogUtil.i(TAG, "checkUpdate: " + lastVer + forcedUpdate + downUrl + verName);
        // PACKAGE_DONOTUPDATE set to 1 turns the whole check off before any field is touched.
        if (ConfigController.PACKAGE_DONOTUPDATE == 1) {
            return;
        }
        //从服务器获取信息，并赋值
        this.verName = verName;


        int nowVersionCode = AppUtil.getVersionCode(mContext);
        AppUtil_OuterAccess.writeLog2File("other sdk  ingame  checkUpdate: " + lastVer + "--" + nowVersionCode + "--" + forcedUpdate + "--" + downUrl + "--" + verName, 0);


        // A lastVer of 0 is treated as no server information and an equal code as already current;
        // neither continues.
        if (lastVer == 0 || lastVer == nowVersionCode)
            return;
        // The browser path is tested before the version comparison, so in that debug mode an older
        // server version also triggers a browser download.
        if (DebugController.testDownloadByBrower) {
            // 更多参数可以参照com.meltavio.sdk.library.download.DownloadWorker
            DownloadWorker.byBrowser(mContext, downUrl).download();
        } else if (!DebugController.testDownloadByBrower && lastVer > nowVersionCode) {


            AppUtil.setIsDoAppUpdate(mContext, 1);
            //将下载地址同步
            String[] array = downUrl.split("/");
            apkName = array[array.length - 1];
            LogUtil.i(TAG, "checkUpdate: " + apkName);
            // 缓存下载路径和文件名
            mHashMap = new HashMap<>();
            mHashMap.put("name", apkName);
            mHashMap.put("url", downUrl);
            this.forcedUpdate = forcedUpdate;
            // A forcedUpdate other than 0 or 1 stores the download data but shows nothing.
            if (forcedUpdate == 0) {//非强制更新
                showNoticeDialog();
            } else if (forcedUpdate == 1) {//强制更新
                showForceNoticeDialog();
            }

        }
    }

    /**
     * 显示软件更新对话框（可取消的）
     */
    private void showNoticeDialog() {
        // Style, layout and view ids are resolved by name through AppUtil.getIdByName, so these
        // resource names must exist in the host package.
        final Dialog updateDialog = new Dialog(mContext, AppUtil.getIdByName("hand_WaitProgressDialog", "style", mContext.getPackageName(), mContext));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(AppUtil.getIdByName("hand_layout_update_noforce", "layout", mContext.getPackageName(), mContext), null);


        Button id_layout_update_noforce_false = (Button) v.findViewById(AppUtil.getIdByName("id_layout_update_noforce_false", "id", mContext.getPackageName(), mContext));


        // Declining only closes the prompt; the stored URL stays in mHashMap and nothing is
        // downloaded.
        id_layout_update_noforce_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();

            }
        });


        Button id_layout_update_noforce_true = (Button) v.findViewById(AppUtil.getIdByName("id_layout_update_noforce_true", "id", mContext.getPackageName(), mContext));
        id_layout_update_noforce_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                showDownloadDialog();
            }
        });


        // Both cancel paths are off, so the prompt closes only through one of its two buttons.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);

        updateDialog.setContentView(v);
        updateDialog.show();

    }

    /**
     * 强制更新
     */
    private void showForceNoticeDialog() {
        // A forced update skips the prompt and starts downloading at once.
        showDownloadDialog();

    }

    /**
     * 显示软件下载对话框
     */
    final void showDownloadDialog() {
        // Kept in a field because the download threads and their failure paths dismiss it later.
        mDownloadDialog = new Dialog(mContext, AppUtil.getIdByName("hand_WaitProgressDialog", "style", mContext.getPackageName(), mContext));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(AppUtil.getIdByName("hand_layout_update_download_progress", "layout", mContext.getPackageName(), mContext), null);


        mProgress = (ProgressBar) v.findViewById(AppUtil.getIdByName("id_layout_update_download_progress_pb", "id", mContext.getPackageName(), mContext));
        // 必须为false
        ReflectUtil.setFieldValue(mProgress, "mOnlyIndeterminate", new Boolean(false));
        mProgress.setIndeterminate(false);
        // A ClipDrawable reveals its green fill from the left in proportion to its level, which
        // ProgressBar sets from the current progress.
        Drawable drawable = new ClipDrawable(new ColorDrawable(Color.parseColor("#1FC000")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        mProgress.setProgressDrawable(drawable);
        mProgress.setIndeterminateDrawable(mContext.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));


        // Not cancelable, so the user cannot hide the dialog while the download runs.
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.setCancelable(false);

        mDownloadDialog.setContentView(v);
        mDownloadDialog.show();

        // 下载文件
        downloadApk();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // 启动新线程下载软件
        ConfigController.LOGIN_FAIL_WHEN_UPDATE = 1;
        // Network work runs off the calling thread; results come back only through mHandler or
        // runOnUiThread.
        new downloadApkThread().start();
    }

    /**
     * 下载文件线程
     */
    private class downloadApkThread extends Thread {
        boolean isFinishFlag;//是否下载完成标志
        //要下载的文件的大小
        int length;

        @Override
        public void run() {
            try {

                // 判断SD卡是否存在，并且是否具有读写权限
                String sdpath = null;
                // Storage is chosen in order: the external storage root when SDCardUtil reports
                // the permission usable, else the app's own external files directory, else none.
                // With no directory, the thread returns before any network access.
                if (SDCardUtil.getPermisonCanUse()) {// 有权限
                    sdpath = Environment.getExternalStorageDirectory() + "/";

                } else if (SDCardUtil.isSDCardAvaiable()) {
                    sdpath = mContext.getExternalFilesDir("").getAbsolutePath()
                            + "/";
                } else {
                    AppUtil_OuterAccess.writeLog2File("updatemanager   downloadApkThread   下载APK的时候没有安装SD卡的对应目录", 1);
                    LogUtil.i(TAG, "run: 下载APK的时候没有安装SD卡的对应目");
                }
                if (sdpath == null) {
                    return;
                }
                mSavePath = sdpath + "download";
                // Reads the URL that checkUpdate stored; a null mHashMap here throws and lands in
                // the catch below.
                URL url = new URL(mHashMap.get("url"));

                //记录临时文件的路径
                File temp = new File(mSavePath + "/" + "tempfile1" + ".txt");
                // tempfile1.txt is the resume record of the thread with id 1, the only id started
                // below, so deleting it and the old APK makes every new download begin at byte
                // zero.
                if (temp.exists()) {
                    temp.delete();
                }
                //记录下载的文件的路径
                File apkfile = new File(mSavePath, mHashMap.get("name"));//文件路径
                if (apkfile.exists()) {
                    apkfile.delete();
                }

                while (mSavePath == null) {
                    //等待路径加载
                }
                //连接到服务器的URL
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(20 * 1000);

                // HEAD asks for headers only, so the size comes from Content-Length without
                // transferring the body.
                conn.setRequestMethod("HEAD");
                conn.connect();
                int responseCode = conn.getResponseCode();
                LogUtil.i(TAG, "run: responseCode1=" + responseCode);
                //判断响应的状态是否已OK为准
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    //请求的数据的总大小
                    length = conn.getContentLength();
                    File file = new File(mSavePath);//文件夹路径
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        boolean mkdirs = file.mkdirs();
                        LogUtil.i(TAG, "-22-" + mkdirs);


                    }
                    File apkFile = new File(mSavePath, mHashMap.get("name"));//文件路径
                    LogUtil.i(TAG, "run: responseCode4=" + responseCode + "---" + apkFile.exists());
                    LogUtil.i(TAG, "-222-" + apkFile.getParentFile().exists());
                    //RandomAccessFile 如果直接创建，则要求 文件明目录已经存在
                    RandomAccessFile randomAccessFile;
                    randomAccessFile = new RandomAccessFile(apkFile, "rw");
                    LogUtil.i(TAG, "run: contentLength=" + length);
                    //设置文件的大小
                    randomAccessFile.setLength(length);
                    randomAccessFile.close();
                    LogUtil.i(TAG, "run: contentLength=" + length);
                    // HTTP ranges are inclusive at both ends, so a length of 1000 becomes the
                    // range 0 to 999.
                    new ReDownloadApkThread(1, 0, length - 1, mHashMap.get("url"), apkFile).start();
                } else {
                    // A non-200 answer goes to the same catch as other failures, which closes the
                    // progress dialog.
                    throw new IOException("size request answered " + responseCode);
                }

            } catch (Exception e) {
                LogUtil.i(TAG, "run: responseCode777");

                if (mContext != null) {
                    Activity activity = (Activity) mContext;
                    // Dialogs are touched on the UI thread, so the dismissal is posted there from
                    // this worker.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                                mDownloadDialog.dismiss();
                            }
                        }
                    });
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        // Rebuilds the path from mSavePath and the stored name, which is the same file the
        // download threads wrote.
        File apkfile = new File(mSavePath, mHashMap.get("name"));
        if (!apkfile.exists()) {
            return;
        }
        // Checked before any intent is built, so an archive whose signer set differs from the
        // installed app never reaches the installer and is removed.
        if (!hasSameSignature(apkfile)) {
            LogUtil.i(TAG, "installApk: signature mismatch");
            apkfile.delete();
            return;
        }
        LogUtil.i(TAG, "当前的安卓版本为:" + android.os.Build.VERSION.SDK_INT);
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//解决7.0以上出现的内容提供者异常
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", apkfile);//在AndroidManifest中的android:authorities值
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            LogUtil.i(TAG, "11111111111111111111");
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            LogUtil.i(TAG, "22222222222222222222");
        }
        mContext.startActivity(intent);
        LogUtil.i(TAG, "3333333333333333");
        // The current screen is finished after launching the installer only for a forced update,
        // and only when the context is an Activity.
        if (forcedUpdate == 1)
        if (mContext instanceof Activity)
            ((Activity) mContext).finish();

    }

    /**
     * 校验下载的APK与当前应用的签名是否一致
     */
    private boolean hasSameSignature(File apkfile) {
        // Any exception, such as the installed package not being found, yields false, and
        // installApk then refuses to install.
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // An archive that cannot be parsed, or one with no signatures, counts as a mismatch.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so signer order and duplicates do not matter: {A} against {A}
            // matches, while {A, B} against {A} does not.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 重新下载Apk的线程（支持断点续传）
     */
    class ReDownloadApkThread extends Thread {
        /**
         * Bytes counted toward the progress bar, including the already-saved offset on a resumed
         * attempt.
         */
        private int downLength;
        int THREAD_ID;
        /**
         * start and end are absolute, inclusive byte offsets into the file; start moves forward
         * when a saved offset is found.
         */
        int start;
        int end;
        String location;
        /**
         * The absolute offset reached in the file, written to the tempfile after each chunk.
         */
        int alreadyDownload;
        private boolean isFinishFlag;
        private File apkFile;//下载的新的APK

        //构造函数
        public ReDownloadApkThread(int id, int start, int end, String location, File
                apkFile) {
            this.THREAD_ID = id;
            this.start = start;
            this.end = end;
            this.location = location;
            this.apkFile = apkFile;
            LogUtil.i(TAG, "ReDownloadApkThread: " + THREAD_ID + "--" + start + "--" + end + "--" + location);
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "ReDownloadApkThread: run");

            try {
                // 等待网络可用
                ConnectivityManager cm = (ConnectivityManager)
                        mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Polls every 500 ms until a network is active, with no time limit; an interrupt
                // is only printed and polling goes on.
                NetworkInfo info = cm.getActiveNetworkInfo();
                while (info == null || !info.isAvailable()) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    info = cm.getActiveNetworkInfo();

                }

            } catch (Exception e) {
                AppUtil_OuterAccess.writeLog2File("updatemanager    ReDownloadApkThread==" + e.getMessage(), 0);
                e.printStackTrace();
            }

            //这里通过THREAD_ID来区分是哪个线程在运行
            System.out.println("当前启动的是" + THREAD_ID + "线程，它下载的起始位置是 start="
                    + start + "end =" + end);
            //获取下载文件的名称
            int startindex = location.lastIndexOf("/");
            String droidName = location.substring(startindex + 1);
            try {
                URL url = new URL(location);
                try {
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setRequestMethod("GET");
                    //获取道指定的文件的临时文件的存放路径
                    //flile的文件要利用空文件来记录一下位置
                    File tempfile = new File(mSavePath + "/" + "tempfile" + THREAD_ID + ".txt");
                    if (tempfile.exists()) {
                        //有记录的临时文件，需要读取该临时文件之前结束的位置，用于继续
                        BufferedReader br = new BufferedReader(new FileReader(tempfile));
                        String readLine = br.readLine();
                        br.close();
                        // The file holds a decimal offset as text, giving the absolute position
                        // already written; for example, 400 turns the next request into
                        // bytes=400-999 for a 1000-byte file.
                        alreadyDownload = Integer.parseInt(readLine);
                        LogUtil.i(TAG, "run: 发现有断点，已经下载的size =" + alreadyDownload);
                        start = alreadyDownload;
                        LogUtil.i(TAG, "run: 当前启动的是" + THREAD_ID + "线程，它下载的起始位置更新是 start=" + start + "end =" + end);
                        // Adding the saved offset keeps the progress bar from falling back to zero
                        // on a resumed attempt.
                        downLength += start;
                    }//if
                    //设置下载连接的开始和结束位置
                    conn.setRequestProperty("Range", "bytes=" + start + "-"
                            + end);
                    //设置链接的超时时间
                    conn.setConnectTimeout(20 * 1000);
                    conn.setReadTimeout(20 * 1000);
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    //从这里的开始位置下载，状态码是206 不再是200
                    if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        InputStream is = conn.getInputStream();
                        RandomAccessFile randomAccessFile = new RandomAccessFile
                                (apkFile, "rw");
                        try {
                            //指定从什么位置开始写入文件
                            randomAccessFile.seek(start);
                            int len = 0;
                            byte[] buffer = new byte[1024 * 10];
                            while ((len = is.read(buffer, 0, 1024 * 10)) != -1) {
                                downLength += len;
                                randomAccessFile.write(buffer, 0, len);

                                //用于实现进度条的装载item
                                progress = (int) ((downLength / (float) end) * 100);
                                mHandler.sendEmptyMessage(DOWNLOAD);


                                //用于记录下载的结束的位置，用于 断点续传使用
                                alreadyDownload += len;
                                //把alreadyDownload写入缓存文件中
                                RandomAccessFile tempfile1 = new RandomAccessFile(mSavePath + "/" + "tempfile" + THREAD_ID + ".txt", "rwd");
                                String result = alreadyDownload + "";
                                tempfile1.write(result.getBytes());
                                tempfile1.close();

                            }//while
                            //线程下载完毕
                            if (len <= 0) {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                isFinishFlag = true;
                            }
                        } finally {
                            is.close();
                            randomAccessFile.close();
                        }
                        System.out.println(THREAD_ID + "线程下载完毕" + downLength);
                        //下载完毕，删除掉对应的缓存文件
                        synchronized (ReDownloadApkThread.class) {
                            // count is a field of each thread object and starts at 1, so the first
                            // decrement reaches zero and the resume records tempfile0 to tempfile2
                            // are removed once the range is done.
                            if (--count == 0) {
                                for (int i = 0; i < 3; i++) {
                                    File temp = new File(mSavePath + "/" + "tempfile" + i + ".txt");
                                    if (temp.exists()) {
                                        temp.delete();
                                    }
                                }
                            }
                        }

                    }//if
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (isFinishFlag) {
                mDownloadDialog.dismiss();//如果下载完成就取消下载框
            }
            try {
                if (!isFinishFlag) {
                    // Remembers where this attempt began, so the check below can tell whether any
                    // bytes were saved during it.
                    int startedAt = start;
                    //记录临时文件的路径
                    File temp = new File(mSavePath + "/" + "tempfile" + THREAD_ID + ".txt");
                    if (temp.exists()) {
                        //有记录的临时文件，需要读取该临时文件之前结束的位置，用于继续
                        BufferedReader br = new BufferedReader(new FileReader(temp));
                        String readLine = br.readLine();
                        br.close();
                        alreadyDownload = Integer.parseInt(readLine);
                        LogUtil.i(TAG, "run: 发现有断点，已经下载的size =" + alreadyDownload);
                        start = alreadyDownload;
                        LogUtil.i(TAG, "run: 当前启动的是" + THREAD_ID + "线程，它下载的起始位置更新是 start=" + start + "end =" + end);
                    }

                    // 未下载完成则重新启动线程继续下载
                    // Only an attempt that wrote bytes is followed by another; otherwise the
                    // download ends and its dialog closes.
                    if (start > startedAt) {
                        // The follow-up reuses id 1 and therefore the same tempfile, continuing
                        // from the saved offset toward the same end.
                        new ReDownloadApkThread(1, start, end, location, apkFile).start();
                    } else {
                        mDownloadDialog.dismiss();
                    }

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Thread.run with no Runnable does nothing, so this call has no effect on the
            // download.
            super.run();
        }

        //count记录线程的个数
        public int count = 1;
    }

    /**
     * 消息处理机制
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the Looper of the thread that constructed this UpdateManager, since the
            // no-argument Handler binds to it; messages carry only the what code, no data.
            switch (msg.what) {
                // 正在下载
                case DOWNLOAD:
                    // 设置进度条
                    mProgress.setProgress(progress);

                    break;
                // Sent once per completed range; with the single thread started here, installation
                // is attempted once per finished download.
                case DOWNLOAD_FINISH:
                    // 安装文件
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
}

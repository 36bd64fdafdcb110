/*
 * Downloads a file into the app's external "update" folder, reporting to an UpdateListener, and
 * can rebuild an APK from a patch and start its installer. download splits the URL into a Retrofit
 * base URL and a path, fetches the body on an io thread through CommonApi, and hands it to
 * byte2File, which writes it and calls onFinish or onFail. init must supply a Context before
 * byte2File or installApk runs, because both use mContext. bsDiff instead takes the old APK from
 * GameApplication's context, runs the native patch, and installs on success.
 */
package com.meltavio.sdk.v3.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.download.interceptor.DownloadInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HandV3DownloadUtils {

    private static final String TAG = "======";
    /**
     * Set only by init, and null until then.
     */
    private Context mContext;

    private static HandV3DownloadUtils mInstance;
    private HandV3DownloadUtils(){}
    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static HandV3DownloadUtils getInstance(){
        if (mInstance == null) {
            synchronized (HandV3DownloadUtils.class) {
                mInstance = new HandV3DownloadUtils();
            }
        }
        return mInstance;
    }

    public void init(Context ctx){
        mContext = ctx;
    }

    public void download(String downloadUrl, final UpdateListener listener){
        String[] data = downloadUrl.split("/");
        final String fileName = data[data.length - 1];

        // HttpUrl.parse returns null for a string that is not an http or https URL, and the next
        // line then throws NullPointerException.
        HttpUrl url = HttpUrl.parse(downloadUrl);
        String baseUrl;
        if(url.isHttps()){
            if(url.port()==0){
                baseUrl = "https://" + url.host() +"/";
            }else {
                baseUrl = "https://" + url.host() +":"+ url.port() +"/";
            }

        }else {
            if(url.port()==0){
                baseUrl = "http://" + url.host() +"/";
            }else {
                baseUrl = "http://" + url.host() +":"+ url.port() +"/";
            }
        }
        Log.e(TAG, "download:baseUrl  "+baseUrl );
        // A new client is built per download. DownloadInterceptor is added first, so it wraps the
        // body the inner chain returns, and each timeout is 30 seconds.
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new DownloadInterceptor(listener))
                .addInterceptor(new HttpLoggingInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        CommonApi downloadApi = retrofit.create(CommonApi.class);
        // Only the encoded path is requested, so a query string in downloadUrl is dropped.
        // Subscribing and observing both use io threads, so the file write and all listener
        // callbacks happen off the main thread.
        downloadApi.download(url.encodedPath())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "onSubscribe: " );
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        Log.e(TAG, "onNext: " );
                        // onFinish comes from byte2File after the body is written, not from
                        // onComplete.
                        byte2File(fileName,body,listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: "+e.getMessage() );
                        // Request and HTTP errors reach the listener with a prefix, while file
                        // errors come from byte2File without it.
                        listener.onFail("下载失败:"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: " );
                    }
                });
    }

    /**
     * Writes to update/<fileName> under the external files dir, replacing any existing file.
     * getExternalFilesDir returns null when external storage is unavailable.
     */
    private void byte2File(String fileName, ResponseBody body, UpdateListener listener){
        File file = new File(mContext.getExternalFilesDir("update")
                .getAbsolutePath() + File.separator + fileName);
        BufferedSource bufferedSource = body.source();
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(file));
            sink.writeAll(bufferedSource);
            sink.flush();
            Log.e(TAG, "btye2File: 完成" );
            listener.onFinish(file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFail(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail(e.getMessage());
        } finally {
            // The body and the sink are closed whether or not the write succeeded, after onFinish
            // or onFail has already been called.
            body.close();
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //本地合成
    public void bsDiff(String patchName){
        // The rebuilt APK always goes to update/update.apk, overwriting the previous one, and the
        // installed app's own sourceDir serves as the old APK.
        File newFile = new File(GameApplication.getContext().getExternalFilesDir("update"),"update.apk");
        File patchFile = new File(patchName);
        Log.e(TAG, "bsDiff: "+GameApplication.getContext().getApplicationInfo().sourceDir+",new："+newFile.getAbsolutePath()+",patch:"+patchFile.getAbsolutePath() );
        // A result of 0 triggers installation; any other value is only logged, and no listener is
        // told.
        int result = patch(GameApplication.getContext().getApplicationInfo().sourceDir,newFile.getAbsolutePath(),patchFile.getAbsolutePath());
        if(result ==0){
            installApk(newFile.getAbsolutePath());
        }else {
            Log.e(TAG, "bsDiff: 合并失败" );
        }
    }

    /**
     * Arguments are the current APK path, the output path and the patch path, in that order.
     */
    public static native int patch(String oldApkPath,String newApkPath ,String patchPath);
    public void installApk(String fileName){
        Log.e(TAG, "installApk: "+fileName );
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri =
                    FileProvider.getUriForFile(mContext, mContext.getPackageName() +".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        Log.e(TAG, "installApk: finish" );
    }

    /**
     * Callbacks run on background threads: onProgress through the listener given to
     * DownloadInterceptor, onFinish with the saved file's absolute path, and onFail with an error
     * message.
     */
    public interface UpdateListener{
        void onProgress(int progress);
        void onFinish(String fileName);
        void onFail(String error);
    }
}

/*
 * Adapts GCloud voice engine events to one SdkVoiceCallBack, forwarding each with fewer arguments.
 * Events that arrive while no callback is set are dropped. The upload file id is recorded either
 * way, so getUpdateFileID works without a callback.
 */
package com.meltavio.sdk.library.voice.txvoice;

import com.meltavio.sdk.library.voice.SdkVoiceCallBack;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.GCloudVoiceNotify;

/**
 * Receives the GCloud voice events and hands each to the callback set last. Keeps the file id of
 * the last successful upload.
 */
public class TxGameVoiceNotify implements GCloudVoiceNotify {
    private SdkVoiceCallBack sdkVoiceCallBack;
    private String updateFileID;

    public TxGameVoiceNotify() {
    }

    public void setSdkVoiceCallBack(SdkVoiceCallBack sdkVoiceCallBack) {
        this.sdkVoiceCallBack = sdkVoiceCallBack;
    }

    public String getUpdateFileID() {
        return updateFileID;
    }

    @Override
    public void onApplyMessageKey(int code) {
        if (sdkVoiceCallBack != null) {
            sdkVoiceCallBack.onApplyMessageKey(code);
        }
    }

    @Override
    public void onUploadFile(int code, String filePath, String fileID) {
        // Only an OK result replaces the stored id, so a failed upload keeps the last good one;
        // the callback still gets the raw fileID.
        if (code == GCloudVoiceEngine.OK) {
            updateFileID = fileID;
        }
        if (sdkVoiceCallBack != null) {
            sdkVoiceCallBack.onUploadFile(code, fileID);
        }
    }

    @Override
    public void onDownloadFile(int code, String filePath, String fileID) {
        if (sdkVoiceCallBack != null) {
            sdkVoiceCallBack.onDownloadFile(code, filePath);
        }
    }

    /**
     * Playback end maps to onPlayFinished; the played file path is not passed on.
     */
    @Override
    public void onPlayRecordedFile(int code, String filePath) {
        if (sdkVoiceCallBack != null) {
            sdkVoiceCallBack.onPlayFinished(code);
        }
    }
}

package com.meltavio.sdk.library.voice;

/**
 * Results of the voice engine; code is the engine's result code.
 */
public interface SdkVoiceCallBack {

    void onApplyMessageKey(int code);

    /** fileID is null when the upload failed. */
    void onUploadFile(int code, String fileID);

    void onDownloadFile(int code, String filePath);

    void onPlayFinished(int code);
}

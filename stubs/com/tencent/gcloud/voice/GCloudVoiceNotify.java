package com.tencent.gcloud.voice;

/**
 * Stand-in for the GCloud Voice event receiver (not served by any registry): the events
 * GCloudVoiceEngine reports from Poll, each with its result code.
 */
public interface GCloudVoiceNotify {
    void onApplyMessageKey(int code);

    /** fileID is null when the upload failed. */
    void onUploadFile(int code, String filePath, String fileID);

    void onDownloadFile(int code, String filePath, String fileID);

    void onPlayRecordedFile(int code, String filePath);
}

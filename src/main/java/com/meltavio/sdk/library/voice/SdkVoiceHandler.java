package com.meltavio.sdk.library.voice;

import android.content.Context;

/**
 * Voice messages: record, upload, download and play. Results come to the SdkVoiceCallBack given.
 */
public interface SdkVoiceHandler {

    void init(Context context);

    void applyMessageKey(SdkVoiceCallBack sdkVoiceCallBack);

    void startRecord();

    void stopRecord();

    void uploadVoice(SdkVoiceCallBack sdkVoiceCallBack);

    void downloadVoice(String fileID, SdkVoiceCallBack sdkVoiceCallBack);

    void playVoice(SdkVoiceCallBack sdkVoiceCallBack);

    void stopPlay();
}

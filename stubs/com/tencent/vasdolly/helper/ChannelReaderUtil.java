package com.tencent.vasdolly.helper;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;

/**
 * Stand-in for Tencent VasDolly's channel reader (not served by any registry): reads the channel
 * written into the APK's comment, as HumeSDK's stand-in does; null when there is none.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return HumeSDK.getChannel(context);
    }
}

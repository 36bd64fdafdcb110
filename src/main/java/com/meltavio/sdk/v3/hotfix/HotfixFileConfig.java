/*
 * A directory prefix and a dex file path suffix for the hotfix patch; both are public and
 * non-final, so any code can reassign them.
 */
package com.meltavio.sdk.v3.hotfix;

public class HotfixFileConfig {

    /**
     * 文件夹地址
     */
    public static String HAND_FILE_DATA = "/sdcard/Android/data/";


    /**
     * 文件路径
     */
    public static String HAND_FILE_DEX = "/files/Download/handfix.dex";

}

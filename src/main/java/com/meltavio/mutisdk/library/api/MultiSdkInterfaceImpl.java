package com.meltavio.mutisdk.library.api;

/**
 * Holds the channel adapter chosen by MultiSdkInterfaceUtil. Until one is set, a
 * MultiSdkInterfaceNull stands in, so readers never get null.
 */
public class MultiSdkInterfaceImpl {

    private static final MultiSdkInterfaceImpl instance = new MultiSdkInterfaceImpl();

    private volatile MultiSdkInterface multiSdkInterface = new MultiSdkInterfaceNull();

    private MultiSdkInterfaceImpl() {
    }

    public static MultiSdkInterfaceImpl getInstance() {
        return instance;
    }

    public MultiSdkInterface getMultiSdkInterface() {
        return multiSdkInterface;
    }

    public void setMultiSdkInterface(MultiSdkInterface multiSdkInterface) {
        if (multiSdkInterface != null) {
            this.multiSdkInterface = multiSdkInterface;
        }
    }
}

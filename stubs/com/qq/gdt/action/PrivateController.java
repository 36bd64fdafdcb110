package com.qq.gdt.action;

/**
 * Stand-in for Tencent GDT's privacy controller (not served by any registry).
 */
public abstract class PrivateController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return "";
    }
}

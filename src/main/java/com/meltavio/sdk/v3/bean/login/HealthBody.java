/*
 * Four public fields, accessed directly, with no annotations; each starts at 0.
 */
package com.meltavio.sdk.v3.bean.login;

public class HealthBody {
    public int age;
    public int gender;

    public long second;

    public int status;
}

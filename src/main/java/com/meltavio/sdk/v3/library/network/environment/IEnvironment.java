/*
 * Supplies one string for the app's test environment and one for its formal environment.
 */
package com.meltavio.sdk.v3.library.network.environment;

/**
 * 当前app所有环境
 */
public interface IEnvironment {
    String getTest();

    String getFormal();
}

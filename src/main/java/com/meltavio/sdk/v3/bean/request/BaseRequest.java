/*
 * Empty supertype extended by the request bodies in this package; it adds no fields.
 */
package com.meltavio.sdk.v3.bean.request;

public class BaseRequest {
}

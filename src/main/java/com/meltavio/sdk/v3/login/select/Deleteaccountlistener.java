/*
 * Declares one callback with no arguments, deleteaccountsuccess.
 */
package com.meltavio.sdk.v3.login.select;

public  interface Deleteaccountlistener {
     void deleteaccountsuccess();
}

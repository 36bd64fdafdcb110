/*
 * Declares one callback that takes a position and a list of SelectPhone entries.
 */
package com.meltavio.sdk.v3.login.select;

import java.util.List;

public  interface  RemoveUserinfoListner{
     void removeuserinfosuccess(int position, List<SelectPhone> selectData);
}

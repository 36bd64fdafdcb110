/*
 * Wraps a cursor over the account table and turns its first row into an AccountInfo, reading each
 * column by the names defined in AccountDbSchema.
 */
package com.meltavio.sdk.v3.db;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.meltavio.sdk.v3.bean.db.AccountInfo;

public class AccountCursorWrapper extends CursorWrapper {
    public AccountCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * Moves to the first row and ignores any others, and returns null when the cursor is empty.
     * Column indexes are looked up by name, so the query must include all ten columns; the null
     * projection used by AccountDbUtils selects them all.
     */
    public AccountInfo getAccountInfo() {
        AccountInfo info = null;
        if (moveToFirst()) {
            String userid = getString(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.USERID));
            String wxappid = getString(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.WX_APP_ID));
            String reftoken = getString(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.REF_TOKEN));
            String mobile = getString(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.MOBILE));
            String code = getString(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.CODE));
            String appid = getString(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.APPID));
            String token = getString(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.TOKEN));
            String username = getString(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.USER_NAME));
            String logintype = getString(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.LOGIN_TYPE));
            // The stored value is milliseconds from Date.getTime(), written on each insert or
            // update by AccountDbUtils.
            Long timestamp = getLong(getColumnIndex(AccountDbSchema.AccountTable.AccountCols.TIMESTAMP));

            info = new AccountInfo(userid,wxappid,reftoken,mobile,
                    code,appid,token,username,logintype,timestamp);
        }
        return info;
    }
}

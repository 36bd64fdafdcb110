/*
 * Static helpers over the account table that open one shared writable database on demand and keep
 * it in a static field. Every public method calls createDb first. insertOrUpdateAccount closes the
 * database when it finishes. The query methods return an open cursor and leave the database open,
 * so callers read and close that cursor before the next insertOrUpdateAccount, then call closeDb.
 */
package com.meltavio.sdk.v3.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavio.sdk.v3.utils.Utils;

import java.util.Date;

public class AccountDbUtils {
    /**
     * Null whenever the database is closed; createDb reopens it and closeDb sets it back to null.
     */
    private static SQLiteDatabase sDb = null;

    /**
     * Upserts by one column. The where argument is a bare column name, turned into "column = ?",
     * so whereArgs must hold exactly one value. If any row matches, every matching row gets all
     * columns overwritten; otherwise one row is inserted. Example: where = user_id and whereArgs =
     * {"42"} updates user 42's row or adds it.
     */
    public static void insertOrUpdateAccount(String userid,
                                       String wxappid,
                                       String reftoken,
                                       String mobile,
                                       String code,
                                       String appid,
                                       String token,
                                       String username,
                                       String logintype,
                                       String where,
                                       String[] whereArgs) {
        createDb();
        ContentValues values = new ContentValues();
        values.put(AccountDbSchema.AccountTable.AccountCols.USERID,userid);
        values.put(AccountDbSchema.AccountTable.AccountCols.WX_APP_ID,wxappid);
        values.put(AccountDbSchema.AccountTable.AccountCols.REF_TOKEN,reftoken);
        values.put(AccountDbSchema.AccountTable.AccountCols.MOBILE,mobile);
        values.put(AccountDbSchema.AccountTable.AccountCols.CODE,code);
        values.put(AccountDbSchema.AccountTable.AccountCols.APPID,appid);
        values.put(AccountDbSchema.AccountTable.AccountCols.TOKEN,token);
        values.put(AccountDbSchema.AccountTable.AccountCols.USER_NAME,username);
        values.put(AccountDbSchema.AccountTable.AccountCols.LOGIN_TYPE,logintype);
        // The timestamp is refreshed on every write, so the most recently written account sorts
        // first in the descending queries.
        values.put(AccountDbSchema.AccountTable.AccountCols.TIMESTAMP,new Date().getTime());
        Cursor cursor = sDb.query(AccountDbSchema.AccountTable.NAME,
                null,
                where + " = ?",
                whereArgs,
                null,
                null,
                null);
        try {
            if (cursor.getCount() > 0) {
                sDb.update(AccountDbSchema.AccountTable.NAME,values,where + " = ?",whereArgs);
            } else {
                //如果数据库中没有此条信息，就插入
                sDb.insert(AccountDbSchema.AccountTable.NAME,null,values);
            }
        } finally {
            // The finally block releases the cursor and the database even when update or insert
            // throws.
            cursor.close();
            closeDb();
        }
    }

    /**
     * Returns every account, newest write first; the caller owns the returned cursor.
     */
    public static Cursor queryAllAccountDesc() {
        createDb();
        return sDb.query(AccountDbSchema.AccountTable.NAME,
                null,
                null,
                null,
                null,
                null,
                AccountDbSchema.AccountTable.AccountCols.TIMESTAMP + " DESC");
    }

    /**
     * Here selection is a full where clause passed through unchanged, so a null selection deletes
     * all rows. The database stays open.
     */
    public static void deleteAccount(String selection,String[] selectionArgs){
        createDb();
        sDb.delete(AccountDbSchema.AccountTable.NAME,selection,selectionArgs);
    }

    /**
     * Like deleteAccount, selection is a full where clause with ? placeholders; rows come back
     * newest first.
     */
    public static Cursor queryAccount(String selection,String[] selectionArgs){
        createDb();
        return sDb.query(AccountDbSchema.AccountTable.NAME,
                null,
                selection,
                selectionArgs,
                null,
                null,
                AccountDbSchema.AccountTable.AccountCols.TIMESTAMP + " DESC");
    }

    private static void createDb(){
        if (sDb == null) {
            sDb = new AccountBaseHelper(Utils.getContext()).getWritableDatabase();
        }
    }

    public static void closeDb() {
        if (sDb != null) {
            sDb.close();
            sDb = null;
        }
    }
}

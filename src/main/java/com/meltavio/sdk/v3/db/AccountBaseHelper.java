/*
 * Opens a version-1 SQLite file and creates one table whose column names come from
 * AccountDbSchema: nine text columns and an integer timestamp.
 */
package com.meltavio.sdk.v3.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavio.sdk.v3.db.AccountDbSchema.AccountTable;

/**
 * Database of the accounts saved on this device (table "account").
 */
public class AccountBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "hand_v3_account.db";
    private static final int VERSION = 1;

    public AccountBaseHelper(Context context) {
        // The constructor does not open the file; SQLiteOpenHelper opens it on the first
        // getReadableDatabase or getWritableDatabase call and runs onCreate only if the file is
        // new.
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so the same user can be stored in
        // several rows.
        db.execSQL("create table " + AccountTable.NAME + "("
                + AccountTable.AccountCols.USERID + " text, "
                + AccountTable.AccountCols.WX_APP_ID + " text, "
                + AccountTable.AccountCols.REF_TOKEN + " text, "
                + AccountTable.AccountCols.MOBILE + " text, "
                + AccountTable.AccountCols.CODE + " text, "
                + AccountTable.AccountCols.APPID + " text, "
                + AccountTable.AccountCols.TOKEN + " text, "
                + AccountTable.AccountCols.USER_NAME + " text, "
                + AccountTable.AccountCols.LOGIN_TYPE + " text, "
                + AccountTable.AccountCols.TIMESTAMP + " integer)");
    }

    /**
     * Runs when VERSION is raised above an installed file's version; the body is empty, so such a
     * raise leaves the existing table as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

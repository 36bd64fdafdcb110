/*
 * Names the account table and its ten columns as constants, so the writer (AccountDbUtils) and the
 * reader (AccountCursorWrapper) use the same SQL names.
 */
package com.meltavio.sdk.v3.db;

public class AccountDbSchema {
    public static final class AccountTable{
        public static final String NAME = "account";

        public static final class AccountCols{
            public static final String USERID = "user_id";
            public static final String WX_APP_ID = "wx_app_id";
            public static final String REF_TOKEN = "ref_token";
            public static final String MOBILE = "mobile";
            public static final String CODE = "code";
            public static final String APPID = "appid";
            public static final String TOKEN = "token";
            public static final String USER_NAME = "user_name";
            public static final String LOGIN_TYPE = "login_type";

            /**
             * The SQL column name is time_tamp, and both the descending sort and the cursor lookup
             * go through this constant.
             */
            public static final String TIMESTAMP = "time_tamp";
        }
    }
}

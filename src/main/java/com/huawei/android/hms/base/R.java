package com.huawei.android.hms.base;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1  = 0x7f0a006c;
        public static final int emui_color_gray_10 = 0x7f0a006d;
        public static final int emui_color_gray_7  = 0x7f0a006e;

        private color() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 0x7f0c018a;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f04001d;

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 0x7f0e0072;
        public static final int hms_bindfaildlg_message     = 0x7f0e0073;
        public static final int hms_bindfaildlg_title       = 0x7f0e0074;
        public static final int hms_confirm                 = 0x7f0e007a;
        public static final int hms_is_spoof                = 0x7f0e008c;
        public static final int hms_spoof_hints             = 0x7f0e008e;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 0x7f0f0172;

        private style() {
        }
    }
}

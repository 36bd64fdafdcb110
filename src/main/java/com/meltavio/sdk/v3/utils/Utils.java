package com.meltavio.sdk.v3.utils;

import android.content.Context;

import com.meltavio.sdk.library.utils.AppUtil;

import java.util.Calendar;

/**
 * Holds the application context and reads the SDK's resources by name; also the ID-card checks of
 * the real-name dialogs.
 */
public class Utils {

    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Resource id by name in the app's package; 0 when there is none.
     */
    public static int getIdentifier(String name, String defType) {
        return sContext.getResources().getIdentifier(name, defType, sContext.getPackageName());
    }

    public static String getString(int resId) {
        return sContext.getResources().getString(resId);
    }

    public static int getInt(int resId) {
        return sContext.getResources().getInteger(resId);
    }

    public static int getColor(int resId) {
        return sContext.getResources().getColor(resId);
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static int getVersionCode() {
        return AppUtil.getVersionCode(sContext);
    }

    /**
     * An 18-character resident ID number: 17 digits, a valid birth date yyyyMMdd at positions
     * 7-14, and the ISO 7064 check character (0-9 or X) at the end.
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        Calendar birth = birthDate(idCard);
        if (birth == null || birth.after(Calendar.getInstance())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * Age in whole years today, from the birth date in the ID number; 0 when it has none.
     */
    public static int getAgeByPsptNo(String idCard) {
        Calendar birth = birthDate(idCard);
        if (birth == null) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    private static Calendar birthDate(String idCard) {
        if (idCard == null || idCard.length() < 14 || !idCard.substring(6, 14).matches("\\d{8}")) {
            return null;
        }
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        birth.set(year, month - 1, day);
        try {
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return birth;
    }
}

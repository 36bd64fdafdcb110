package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Chuanglan Shanyan's authorization page settings (not served by any registry): the
 * values set, by name, and the custom views added. The stand-in page shows the custom views and
 * the privacy toast text; the other values only style a real page.
 */
public class ShanYanUIConfig {
    private final Map<String, Object> values;
    private final List<CustomView> customViews;

    private ShanYanUIConfig(Builder builder) {
        values = builder.values;
        customViews = builder.customViews;
    }

    @Override
    public String toString() {
        return "ShanYanUIConfig" + values + " customViews=" + customViews.size();
    }

    /** The custom views, in the order added. */
    public List<CustomView> getCustomViews() {
        return customViews;
    }

    /** The toast shown when login is tapped with the privacy box unticked, or null. */
    public String getPrivacyCustomToastText() {
        return (String) values.get("privacyCustomToastText");
    }

    /** A view put on the authorization page, with what a click on it does. */
    public static class CustomView {
        public final View view;
        public final boolean finishOnClick;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean finishOnClick, ShanYanCustomInterface listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setDialogTheme(boolean dialog, int width, int height, int offsetX, int offsetY, boolean bottom) {
            return put("dialogTheme", Arrays.asList(dialog, width, height, offsetX, offsetY, bottom));
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            return put("authBGImgPath", drawable);
        }

        public Builder setNavText(String text) {
            return put("navText", text);
        }

        public Builder setNavReturnImgHidden(boolean hidden) {
            return put("navReturnImgHidden", hidden);
        }

        public Builder setNavReturnBtnWidth(int width) {
            return put("navReturnBtnWidth", width);
        }

        public Builder setNavReturnBtnHeight(int height) {
            return put("navReturnBtnHeight", height);
        }

        /** Custom views are kept in the order added. */
        public Builder addCustomView(View view, boolean finishOnClick, boolean onDialogTitle, ShanYanCustomInterface listener) {
            customViews.add(new CustomView(view, finishOnClick, listener));
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("logoHidden", hidden);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("numFieldOffsetY", offsetY);
        }

        public Builder setNumberBold(boolean bold) {
            return put("numberBold", bold);
        }

        public Builder setNumberSize(int size) {
            return put("numberSize", size);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return put("sloganOffsetY", offsetY);
        }

        public Builder setSloganTextSize(int size) {
            return put("sloganTextSize", size);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("logBtnOffsetY", offsetY);
        }

        public Builder setSloganHidden(boolean hidden) {
            return put("sloganHidden", hidden);
        }

        public Builder setLogBtnWidth(int width) {
            return put("logBtnWidth", width);
        }

        public Builder setLogBtnHeight(int height) {
            return put("logBtnHeight", height);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return put("logBtnImgPath", drawable);
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return put("checkedImgPath", drawable);
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return put("uncheckedImgPath", drawable);
        }

        public Builder setCheckBoxWH(int width, int height) {
            return put("checkBoxWH", Arrays.asList(width, height));
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return put("privacyOffsetX", offsetX);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setPrivacyCustomToastText(String text) {
            return put("privacyCustomToastText", text);
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            return put("checkBoxHidden", hidden);
        }

        public Builder setPrivacyOffsetBottomY(int offsetY) {
            return put("privacyOffsetBottomY", offsetY);
        }

        public Builder setPrivacyNameUnderline(boolean underline) {
            return put("privacyNameUnderline", underline);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return put("privacyOffsetGravityLeft", left);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("privacyTextSize", size);
        }

        public Builder setOperatorPrivacyAtLast(boolean atLast) {
            return put("operatorPrivacyAtLast", atLast);
        }

        public Builder setPrivacySmhHidden(boolean hidden) {
            return put("privacySmhHidden", hidden);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("appPrivacyColor", Arrays.asList(baseColor, linkColor));
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("appPrivacyOne", Arrays.asList(name, url));
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("appPrivacyTwo", Arrays.asList(name, url));
        }

        public Builder setPrivacyText(String one, String two, String three, String four, String five) {
            return put("privacyText", Arrays.asList(one, two, three, four, five));
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}

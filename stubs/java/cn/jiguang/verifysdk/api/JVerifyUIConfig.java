// Stand-in for JVerification's JVerifyUIConfig and its Builder: keeps the auth page settings the app gives.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    /** A view the app adds to the auth page; finishFlag closes the page on a click. */
    public static class CustomView {
        public final View view;
        public final boolean finishFlag;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    /**
     * In this stub the settings are only stored: loginAuth never shows an auth page, so none of
     * them changes anything, whereas JVerification lays out its one-key login page from them.
     */
    int dialogWidth, dialogHeight, dialogOffsetX, dialogOffsetY;
    boolean dialogBottom;
    boolean logoHidden;
    int numFieldOffsetY, numberColor, sloganOffsetY, sloganTextColor;
    Number numberSize;
    int logBtnOffsetY, logBtnHeight, logBtnWidth;
    String logBtnImgPath, logBtnText;
    int privacyOffsetY, privacyTextSize, appPrivacyColorBase, appPrivacyColorLink;
    String checkedImgPath, uncheckedImgPath;
    boolean privacyState, privacyCheckboxHidden, privacyTextCenterGravity;
    String[] privacyText;
    final List<CustomView> customViews = new ArrayList<>();

    public static class Builder {
        private final JVerifyUIConfig c = new JVerifyUIConfig();

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            c.dialogWidth = width;
            c.dialogHeight = height;
            c.dialogOffsetX = offsetX;
            c.dialogOffsetY = offsetY;
            c.dialogBottom = isBottom;
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            c.logoHidden = hidden;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            c.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setNumberColor(int color) {
            c.numberColor = color;
            return this;
        }

        public Builder setNumberSize(Number size) {
            c.numberSize = size;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            c.sloganOffsetY = offsetY;
            return this;
        }

        public Builder setSloganTextColor(int color) {
            c.sloganTextColor = color;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            c.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnImgPath(String drawableName) {
            c.logBtnImgPath = drawableName;
            return this;
        }

        public Builder setLogBtnText(String text) {
            c.logBtnText = text;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            c.logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            c.logBtnWidth = width;
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            c.privacyOffsetY = offsetY;
            return this;
        }

        public Builder setCheckedImgPath(String drawableName) {
            c.checkedImgPath = drawableName;
            return this;
        }

        public Builder setUncheckedImgPath(String drawableName) {
            c.uncheckedImgPath = drawableName;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            c.privacyState = checked;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            c.appPrivacyColorBase = baseColor;
            c.appPrivacyColorLink = linkColor;
            return this;
        }

        public Builder setPrivacyText(String begin, String and1, String and2, String end) {
            c.privacyText = new String[]{begin, and1, and2, end};
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean hidden) {
            c.privacyCheckboxHidden = hidden;
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean center) {
            c.privacyTextCenterGravity = center;
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            c.privacyTextSize = size;
            return this;
        }

        /**
         * The view is only stored here, never shown, and its callback never runs, unlike
         * JVerification, which adds the view to the auth page and calls back on clicks.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            c.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return c;
        }
    }
}

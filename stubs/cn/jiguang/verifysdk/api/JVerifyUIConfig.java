// Stand-in for the JVerification one-key log-in SDK (a service not rebuilt): the look of its log-in page. No page
// is shown here, so the settings are taken and not used.
package cn.jiguang.verifysdk.api;

import android.view.View;

/**
 * Every Builder setter here ignores its argument and returns the same builder, and build() gives
 * an empty config, so no setting reaches any log-in page; in the real SDK the builder keeps these
 * settings to style its one-key log-in page.
 */
public class JVerifyUIConfig {

    public static class Builder {
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavReturnImgPath(String path) { return this; }
        public Builder setNavTransparent(boolean transparent) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setLogoWidth(int width) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setLogoOffsetY(int offsetY) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetY(int offsetY) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganOffsetY(int offsetY) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnOffsetY(int offsetY) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setPrivacyCheckboxSize(int size) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyText(String begin, String end) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean center) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setPrivacyCheckboxInCenter(boolean center) { return this; }
        public Builder setPrivacyOffsetX(int offsetX) { return this; }
        public Builder setPrivacyNavColor(int color) { return this; }
        public Builder setPrivacyNavTitleTextColor(int color) { return this; }
        public Builder setPrivacyStatusBarColorWithNav(boolean withNav) { return this; }
        public Builder setPrivacyNavReturnBtnPath(String path) { return this; }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}

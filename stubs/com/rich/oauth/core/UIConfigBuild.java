package com.rich.oauth.core;

import android.view.View;

/**
 * Stand-in for the carrier one-click login SDK's auth page settings. The stand-in page draws the
 * content view and the login button (text, size, colour, background) in the window theme; the
 * other settings are taken and not drawn.
 */
public class UIConfigBuild {
    public final View authContentView;
    public final String loginBtnText;
    public final int loginBtnTextSize;
    public final int loginBtnTextColor;
    public final int loginBtnBg;
    public final int authPageWindowThemeId;
    private final boolean autoClosAuthPage;

    private UIConfigBuild(Builder b) {
        authContentView = b.authContentView;
        loginBtnText = b.loginBtnText;
        loginBtnTextSize = b.loginBtnTextSize;
        loginBtnTextColor = b.loginBtnTextColor;
        loginBtnBg = b.loginBtnBg;
        authPageWindowThemeId = b.authPageWindowThemeId;
        autoClosAuthPage = b.autoClosAuthPage;
    }

    /** Whether the page closes by itself once the token result is in. */
    public boolean isAutoClosAuthPage() {
        return autoClosAuthPage;
    }

    public static class Builder {
        private View authContentView;
        private String loginBtnText;
        private int loginBtnTextSize;
        private int loginBtnTextColor;
        private int loginBtnBg;
        private int authPageWindowThemeId;
        private boolean autoClosAuthPage;

        public Builder setAuthContentView(View view) { authContentView = view; return this; }
        public Builder setLoginBtnText(String text) { loginBtnText = text; return this; }
        public Builder setLoginBtnTextSize(int size) { loginBtnTextSize = size; return this; }
        public Builder setLoginBtnTextColor(int color) { loginBtnTextColor = color; return this; }
        public Builder setLoginBtnBg(int drawableId) { loginBtnBg = drawableId; return this; }
        public Builder setAuthPageWindowThemeId(int themeId) { authPageWindowThemeId = themeId; return this; }
        public Builder setAutoClosAuthPage(boolean autoClose) { autoClosAuthPage = autoClose; return this; }

        // Layout details the stand-in page does not draw.
        public Builder setStatusBar(int color, boolean lightColor) { return this; }
        public Builder setFitsSystemWindows(boolean fits) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size, boolean bold) { return this; }
        public Builder setNumberOffsetX(int x) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setLoginBtnTextBold(boolean bold) { return this; }
        public Builder setLoginBtnWidth(int width) { return this; }
        public Builder setLoginBtnHight(int height) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setLogBtnMarginLeft(int margin) { return this; }
        public Builder setLogBtnMarginRight(int margin) { return this; }
        public Builder setProtocolSelected(boolean selected) { return this; }
        public Builder setCheckTipText(String text) { return this; }
        public Builder setProtocol(String name, String url) { return this; }
        public Builder setSecondProtocol(String name, String url) { return this; }
        public Builder setPrivacyContentText(String text) { return this; }
        public Builder setPrivacyBookSymbol(boolean symbol) { return this; }
        public Builder setPrivacyAnimationBoolean(boolean animation) { return this; }
        public Builder setPrivacyColor(int clauseColor, int baseColor) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }
        public Builder setPrivacyOffsetY_B(int y) { return this; }
        public Builder setPrivacyMarginLeft(int margin) { return this; }
        public Builder setPrivacyMarginRight(int margin) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setClauseBaseColor(int color) { return this; }
        public Builder setClauseColor(int color) { return this; }
        public Builder setIsGravityCenter(boolean center) { return this; }
        public Builder setCheckBoxLocation(int location) { return this; }
        public Builder setCheckBoxImageWidth(int width) { return this; }
        public Builder setCheckBoxImageheight(int height) { return this; }
        public Builder setPrivacyNavBgColor(int color) { return this; }
        public Builder setPrivacyNavTextColor(int color) { return this; }
        public Builder setPrivacyNavTextSize(int size) { return this; }
        public Builder setPrivacyNavReturnBackClauseLayoutResID(int layoutId) { return this; }
        public Builder setAuthPageWindowMode(boolean windowMode) { return this; }
        public Builder setAuthPageWindowWith(int width) { return this; }
        public Builder setAuthPageWindowHight(int height) { return this; }
        public Builder setAuthPageWindowOffsetX(int x) { return this; }
        public Builder setAuthPageWindowOffsetY(int y) { return this; }
        public Builder setAuthPageWindowBottom(int bottom) { return this; }
        public Builder setBackButton(boolean show) { return this; }
        public Builder setAppLanguageType(int type) { return this; }

        public UIConfigBuild build() {
            return new UIConfigBuild(this);
        }
    }
}

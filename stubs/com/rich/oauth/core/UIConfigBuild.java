/*
 * Stand-in for the RichAuth SDK's auth-page configuration (see com.rich.oauth.core.RichAuth): the builder
 * takes each setting and keeps none, as the stand-in page has no screen of its own to style.
 */
package com.rich.oauth.core;

public class UIConfigBuild {
    public static class Builder {
        public Builder setAuthContentView(android.view.View value) {
            return this;
        }

        public Builder setStatusBar(int value0, boolean value1) {
            return this;
        }

        public Builder setAutoClosAuthPage(boolean value) {
            return this;
        }

        public Builder setAuthPageWindowMode(boolean value) {
            return this;
        }

        public Builder setAuthPageWindowWith(int value) {
            return this;
        }

        public Builder setAuthPageWindowHight(int value) {
            return this;
        }

        public Builder setAuthPageWindowOffsetX(int value) {
            return this;
        }

        public Builder setAuthPageWindowOffsetY(int value) {
            return this;
        }

        public Builder setAuthPageWindowThemeId(int value) {
            return this;
        }

        public Builder setAuthPageWindowBottom(int value) {
            return this;
        }

        public Builder setLoginBtnBg(int value) {
            return this;
        }

        public Builder setLoginBtnText(String value) {
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            return this;
        }

        public Builder setLoginBtnTextBold(boolean value) {
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            return this;
        }

        public Builder setLoginBtnHight(int value) {
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            return this;
        }

        public Builder setLogBtnOffsetY_B(int value) {
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            return this;
        }

        public Builder setLogBtnMarginLeft(int value) {
            return this;
        }

        public Builder setLogBtnMarginRight(int value) {
            return this;
        }

        public Builder setNumberColor(int value) {
            return this;
        }

        public Builder setNumberSize(int value0, boolean value1) {
            return this;
        }

        public Builder setNumberOffsetX(int value) {
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            return this;
        }

        public Builder setPrivacyNavBgColor(int value) {
            return this;
        }

        public Builder setPrivacyNavTextColor(int value) {
            return this;
        }

        public Builder setPrivacyNavTextSize(int value) {
            return this;
        }

        public Builder setProtocolSelected(boolean value) {
            return this;
        }

        public Builder setPrivacyContentText(String value) {
            return this;
        }

        public Builder setPrivacyColor(int value0, int value1) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int value) {
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            return this;
        }

        public Builder setClauseBaseColor(int value) {
            return this;
        }

        public Builder setClauseColor(int value) {
            return this;
        }

        public Builder setIsGravityCenter(boolean value) {
            return this;
        }

        public Builder setCheckBoxLocation(int value) {
            return this;
        }

        public Builder setCheckBoxImageWidth(int value) {
            return this;
        }

        public Builder setCheckBoxImageheight(int value) {
            return this;
        }

        public UIConfigBuild build() {
            return new UIConfigBuild();
        }
    }
}

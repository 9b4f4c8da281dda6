/*
 * Stand-in for the RichAuth SDK's auth-page configuration (see com.rich.oauth.core.RichAuth): the builder
 * keeps each setting under its name; the stand-in page has no screen of its own to style.
 */
package com.rich.oauth.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIConfigBuild {
    private final Map<String, List<Object>> settings;

    private UIConfigBuild(Map<String, List<Object>> settings) {
        this.settings = settings;
    }

    public Object get(String name) {
        List<Object> values = settings.get(name);
        return values == null ? null : values.get(0);
    }

    public static class Builder {
        private final Map<String, List<Object>> settings = new HashMap<>();

        private Builder set(String name, Object... values) {
            settings.put(name, List.of(values));
            return this;
        }

        public Builder setAuthContentView(android.view.View value) {
            return set("AuthContentView", value);
        }

        public Builder setStatusBar(int value0, boolean value1) {
            return set("StatusBar", value0, value1);
        }

        public Builder setAutoClosAuthPage(boolean value) {
            return set("AutoClosAuthPage", value);
        }

        public Builder setAuthPageWindowMode(boolean value) {
            return set("AuthPageWindowMode", value);
        }

        public Builder setAuthPageWindowWith(int value) {
            return set("AuthPageWindowWith", value);
        }

        public Builder setAuthPageWindowHight(int value) {
            return set("AuthPageWindowHight", value);
        }

        public Builder setAuthPageWindowOffsetX(int value) {
            return set("AuthPageWindowOffsetX", value);
        }

        public Builder setAuthPageWindowOffsetY(int value) {
            return set("AuthPageWindowOffsetY", value);
        }

        public Builder setAuthPageWindowThemeId(int value) {
            return set("AuthPageWindowThemeId", value);
        }

        public Builder setAuthPageWindowBottom(int value) {
            return set("AuthPageWindowBottom", value);
        }

        public Builder setLoginBtnBg(int value) {
            return set("LoginBtnBg", value);
        }

        public Builder setLoginBtnText(String value) {
            return set("LoginBtnText", value);
        }

        public Builder setLoginBtnTextSize(int value) {
            return set("LoginBtnTextSize", value);
        }

        public Builder setLoginBtnTextBold(boolean value) {
            return set("LoginBtnTextBold", value);
        }

        public Builder setLoginBtnWidth(int value) {
            return set("LoginBtnWidth", value);
        }

        public Builder setLoginBtnHight(int value) {
            return set("LoginBtnHight", value);
        }

        public Builder setLoginBtnTextColor(int value) {
            return set("LoginBtnTextColor", value);
        }

        public Builder setLogBtnOffsetY_B(int value) {
            return set("LogBtnOffsetY_B", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return set("LogBtnOffsetY", value);
        }

        public Builder setLogBtnMarginLeft(int value) {
            return set("LogBtnMarginLeft", value);
        }

        public Builder setLogBtnMarginRight(int value) {
            return set("LogBtnMarginRight", value);
        }

        public Builder setNumberColor(int value) {
            return set("NumberColor", value);
        }

        public Builder setNumberSize(int value0, boolean value1) {
            return set("NumberSize", value0, value1);
        }

        public Builder setNumberOffsetX(int value) {
            return set("NumberOffsetX", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return set("NumFieldOffsetY", value);
        }

        public Builder setPrivacyNavBgColor(int value) {
            return set("PrivacyNavBgColor", value);
        }

        public Builder setPrivacyNavTextColor(int value) {
            return set("PrivacyNavTextColor", value);
        }

        public Builder setPrivacyNavTextSize(int value) {
            return set("PrivacyNavTextSize", value);
        }

        public Builder setProtocolSelected(boolean value) {
            return set("ProtocolSelected", value);
        }

        public Builder setPrivacyContentText(String value) {
            return set("PrivacyContentText", value);
        }

        public Builder setPrivacyColor(int value0, int value1) {
            return set("PrivacyColor", value0, value1);
        }

        public Builder setPrivacyOffsetY_B(int value) {
            return set("PrivacyOffsetY_B", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return set("PrivacyTextSize", value);
        }

        public Builder setClauseBaseColor(int value) {
            return set("ClauseBaseColor", value);
        }

        public Builder setClauseColor(int value) {
            return set("ClauseColor", value);
        }

        public Builder setIsGravityCenter(boolean value) {
            return set("IsGravityCenter", value);
        }

        public Builder setCheckBoxLocation(int value) {
            return set("CheckBoxLocation", value);
        }

        public Builder setCheckBoxImageWidth(int value) {
            return set("CheckBoxImageWidth", value);
        }

        public Builder setCheckBoxImageheight(int value) {
            return set("CheckBoxImageheight", value);
        }

        public UIConfigBuild build() {
            return new UIConfigBuild(new HashMap<>(settings));
        }
    }
}

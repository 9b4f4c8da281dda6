/*
 * Row model for a list of user details. Each item pairs a UserInfoEnum kind with a display key and
 * value, plus an optional click callback and an optional text watcher. All four values can be
 * replaced through setters after construction.
 */
package com.tellatec.passservice.user.data.model;

import android.text.TextWatcher;

import org.jetbrains.annotations.NotNull;

public class UserItemModel {
    private UserInfoEnum userInfoEnum;

    private String key; // 用户当前信息的key  例如 手机号

    private String value; // 用户的值

    // item中可点击项的点击事件
    private ItemClickAction action;

    /**
     * The constructor does not set this field, so it stays null until setTextWatcher is called.
     */
    private TextWatcher textWatcher;


    /**
     * Only userInfoEnum is annotated non-null. key, value and action may be passed as null and are
     * returned as given.
     */
    public UserItemModel(@NotNull UserInfoEnum userInfoEnum, String key, String value, ItemClickAction action) {
        this.userInfoEnum = userInfoEnum;
        this.key = key;
        this.value = value;
        this.action = action;
    }

    public ItemClickAction getAction() {
        return action;
    }

    public String getKey() {
        return key;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public UserInfoEnum getUserInfoEnum() {
        return userInfoEnum;
    }

    public String getValue() {
        return value;
    }

    public void setAction(ItemClickAction action) {
        this.action = action;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setUserInfoEnum(UserInfoEnum userInfoEnum) {
        this.userInfoEnum = userInfoEnum;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Single-method callback, so a lambda or method reference can serve as a row's click handler.
     */
    @FunctionalInterface
    public interface ItemClickAction {
        void apply();
    }
}

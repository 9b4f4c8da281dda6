/*
 * Mutable description of one row: whether login is needed, a drawable resource id, an optional
 * icon URL, text, tips and a click callback. Nothing in the class runs the callback or acts on
 * needLogin; both are only stored and returned.
 */
package com.tellatec.minebusiness.data.model;

public class MineItemModel {
    private boolean needLogin;

    private int imgResId;

    private String iconUrl;

    private String text;

    private String tips;

    private ItemClickAction action;

    /**
     * One abstract method, so a lambda or method reference can serve as the click action.
     */
    @FunctionalInterface
    public interface ItemClickAction {
        void apply();
    }

    /**
     * Leaves iconUrl null; the six-argument form below also sets it.
     */
    public MineItemModel(boolean needLogin, int imgResId, String text, String tips, ItemClickAction action) {
        this.needLogin = needLogin;
        this.imgResId = imgResId;
        this.text = text;
        this.tips = tips;
        this.action = action;
    }

    /**
     * Note the argument order: iconUrl comes after tips and before action.
     */
    public MineItemModel(boolean needLogin, int imgResId, String text, String tips, String iconUrl, ItemClickAction action) {
        this.needLogin = needLogin;
        this.imgResId = imgResId;
        this.text = text;
        this.tips = tips;
        this.action = action;
        this.iconUrl = iconUrl;
    }

    public ItemClickAction getAction() {
        return action;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getText() {
        return text;
    }

    public String getTips() {
        return tips;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setAction(ItemClickAction action) {
        this.action = action;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}

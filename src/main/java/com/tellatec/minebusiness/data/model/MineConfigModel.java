/*
 * Mutable bean for one configurable entry: an id, icon URL, title, tips, router string, group name
 * and red-dot flag. Each is read and written through plain getters and setters with no validation.
 */
package com.tellatec.minebusiness.data.model;

public class MineConfigModel {
    private String id;
    private String iconUrl;
    private String title;
    private String tips;
    private String router;
    private String groupName;
    /**
     * Primitive, so it defaults to false and can never be null, unlike the string fields.
     */
    private boolean showRedDot;

    /**
     * Leaves every string null and showRedDot false.
     */
    public MineConfigModel() {
    }

    /**
     * Sets five fields; groupName stays null and showRedDot false until their setters are called.
     */
    public MineConfigModel(String id, String iconUrl, String title, String tips, String router) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.title = title;
        this.tips = tips;
        this.router = router;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getRouter() {
        return router;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

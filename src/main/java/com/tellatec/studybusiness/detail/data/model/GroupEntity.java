/*
 * Parent row of the expandable lesson list: ExpandableGroup keeps the title and the child
 * SubGroupEntity items, while the public fields carry the lesson's tag, purchase and icon codes
 * plus the style config that ContentsGroupViewHolder reads when it binds the row.
 */
package com.tellatec.studybusiness.detail.data.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class GroupEntity extends ExpandableGroup<SubGroupEntity> {
    // 二级显示内容
    public String subTitle;
    public int lessonId;
    // 2: 免费 3：限免
    public int tagPart;
    // 是否购买 默认 0：覆盖状态
    public int hasBuy;
    // 类型 1：-书本 2：-奖 0：无状态
    public int iconType;
    public boolean isExpansion;
    /**
     * May be null; the view holder checks for null before it reads icons or colours from it.
     */
    public StudyDetailResponse.Course.UiConfig uiConfig;

    public GroupEntity(StudyDetailResponse.Course.UiConfig config, String title, String subTitle, int lessonId, int hasBuy, int tagPart, int iconType, boolean isExpansion, List<SubGroupEntity> list) {
        // ExpandableGroup stores the title and children; the view holder later reads the title
        // through getTitle.
        super(title, list);
        this.uiConfig = config;
        this.subTitle = subTitle;
        this.lessonId = lessonId;
        this.hasBuy = hasBuy;
        this.tagPart = tagPart;
        this.iconType = iconType;
        this.isExpansion = isExpansion;
    }

    @Override
    public String toString() {
        return "GroupEntity{" +
                "subTitle='" + subTitle + '\'' +
                ", lessonId=" + lessonId +
                ", iconType=" + iconType +
                ", hasBuy=" + hasBuy +
                ", tagPart=" + tagPart +
                ", isExpansion=" + isExpansion +
                ", uiConfig=" + uiConfig +
                '}';
    }
}

/*
 * Child row under a GroupEntity in the expandable lesson list, holding ids, type and state codes,
 * display texts and the shared UiConfig; the constructor sets the fields in one go, and the
 * getters expose name, order, progress and state.
 */
package com.tellatec.studybusiness.detail.data.model;

public class SubGroupEntity {
    /**
     * Course this row belongs to; lessonId ties it to its parent lesson.
     */
    public int courseId;
    public int lessonId;
    // work id/条目ID(取决于type类别)
    public int id;
    // 课程任务ID
    public int workId;
    // 课训条目类型 1：课件，2：测试题，3：实战考试，4：实操题
    public int type;
    // 课时训练状态：可学习-1 ;不可学习 -0 ;已学习 -2
    public int canTry;
    // 是否购买 默认1：可读 0：需要图标
    public int hasBuy;
    // 是否有资源 默认1：没有-锁；0:有-锁
    public int hasResourse;
    // 是否可读 默认0：需要图标 1：直接点击
    public int canRead;
    // 排序 默认0
    public int order;
    // 课训名字
    public String name;
    // 课时资源名称 + 最新更新描述（每日更新 1次）
    public String updateDes;
    /**
     * Toast text, a separate field from updateDes.
     */
    public String toastDes;
    // 状态 默认全部可点击 0默认 1未开启（集体-灰）2（课时）当前有视频学习中（样式使用弱）
    public LessonStateEnum state;
    // 空：不显示
    public String progress;
    /**
     * Holds the same UiConfig reference passed in, so rows built from one config share it.
     */
    public StudyDetailResponse.Course.UiConfig uiConfig;

    /**
     * Nine int parameters sit side by side, followed by three strings, so swapped arguments still
     * compile; keep call sites in this exact order: config, courseId, lessonId, id, workId, type,
     * canTry, hasBuy, hasResourse, canRead, then name, updateDes, toastDes, state and progress.
     */
    public SubGroupEntity(StudyDetailResponse.Course.UiConfig config, int courseId, int lessonId, int id, int workId, int type, int canTry,int hasBuy, int hasResourse, int canRead, String name, String updateDes,String toastDes, LessonStateEnum state, String progress) {
        this.uiConfig = config;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.id = id;
        this.workId = workId;
        this.type = type;
        this.canTry = canTry;
        this.hasBuy = hasBuy;
        this.hasResourse = hasResourse;
        this.canRead = canRead;
        this.order = order;
        this.name = name;
        this.updateDes = updateDes;
        this.toastDes = toastDes;
        this.state = state;
        this.progress = progress;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getProgress() {
        return progress;
    }

    public LessonStateEnum getState() {
        return state;
    }

    @Override
    public String toString() {
        // Leaves out updateDes, toastDes and uiConfig.
        return "SubGroupEntity{" +
                "courseId=" + courseId +
                ", lessonId=" + lessonId +
                ", type=" + type +
                ", id=" + id +
                ", workId=" + workId +
                ", canTry=" + canTry +
                ", hasBuy=" + hasBuy +
                ", hasResourse=" + hasResourse +
                ", canRead=" + canRead +
                ", order=" + order +
                ", name='" + name + '\'' +
                ", state=" + state +
                ", progress='" + progress + '\'' +
                '}';
    }
}

/*
 * Holds one video item as a serializable bean with plain getters and setters and no logic: course,
 * class and lesson ids, lesson name, media and cover URLs, size text, a saved play position, a
 * live flag and a free-form tag.
 */
package component.toolkit.bean;

import java.io.Serializable;

/**
 * 视频实体
 */
public class VideoEntity implements Serializable {
    /**
     * course_id and url start as empty strings rather than null, so their getters never return
     * null until a caller sets null; the other string fields start null.
     */
    private String course_id = "";
    private String class_id;
    private String lesson_id;
    private String lesson_name;
    private String url = "";
    private String size;
    /**
     * Defaults to 0; the unit is not fixed by this class.
     */
    private long playPosition;
    /**
     * Typed Object, so Java serialization of this bean fails with NotSerializableException if the
     * stored value is not itself Serializable.
     */
    private Object tag;
    private boolean is_live;
    private String coverUrl;

    public String getClass_id() {
        return class_id;
    }

    public String getCourse_id() {
        return course_id;
    }


    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean getIs_live(){return  is_live;}

    public String getLesson_id() {
        return lesson_id;
    }

    public String getLesson_name(){return lesson_name;}

    public long getPlayPosition() {
        return playPosition;
    }

    public String getSize() {
        return size;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setClass_id(String classId) {
        this.class_id = classId;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }
    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

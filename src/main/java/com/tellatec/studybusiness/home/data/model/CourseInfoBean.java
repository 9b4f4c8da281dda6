/*
 * Course entry shared by the home list and the history list, mapped by fastjson. It holds a nested
 * StyleTemplate of display settings and a Goods offer reused from CourseBean. viewType holds
 * course_style_id; the VIEW_TYPE constants name the codes 1–4, 100 and 101. equals and hashCode
 * cover the same 22 fields, so equal beans hash alike. goods is in neither.
 */
package com.tellatec.studybusiness.home.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class CourseInfoBean {
    public static final int VIEW_TYPE_NORMAL_STYLE = 1;
    public static final int VIEW_TYPE_NORMAL_VIP_STYLE = 2;
    public static final int VIEW_TYPE_BOOK_STYLE = 3;
    public static final int VIEW_TYPE_ALBUM_VIDEO_STYLE = 4;
    public static final int VIEW_TYPE_TOP_STYLE = 100;
    public static final int VIEW_TYPE_BOTTOM_STYLE = 101;

    @JSONField(name = "course_id")
    public int course_id;

    @JSONField(name = "course_type")
    public int course_type;

    @JSONField(name = "course_name")
    public String course_name;

    @JSONField(name = "head_pic")
    public String head_pic;

    @JSONField(name = "cover_pic")
    public String cover_pic;

    @JSONField(name = "level")
    public int level;

    @JSONField(name = "lesson_count")
    public int lesson_count;

    @JSONField(name = "study_num")
    public int study_num;

    /**
     * A string here, while CourseBean.progress holds the same key as an int.
     */
    @JSONField(name = "study_progress")
    public String study_progress;

    @JSONField(name = "is_permanent")
    public int is_permanent;

    @JSONField(name = "renew_state")
    public int renew_state;

    @JSONField(name = "last_update_at")
    public String last_update_at;

    /**
     * Field name differs from its JSON key renew_button_desc.
     */
    @JSONField(name = "renew_button_desc")
    public String renewal_button_desc;

    @JSONField(name = "end_day")
    public String end_day;

    @JSONField(name = "end_day_desc")
    public String end_day_desc;

    @JSONField(name = "study_button_desc")
    public String study_button_desc;

    @JSONField(name = "show_equity")
    public int show_equity;

    @JSONField(name = "course_classify_id")
    public int course_classify_id;

    @JSONField(name = "goods")
    public CourseBean.Goods goods;

    @JSONField(name = "course_intro")
    public String course_intro;

    /**
     * Carries no JSONField annotation, yet takes part in equals and hashCode like the mapped
     * fields.
     */
    public boolean isGoneCurrentLast;

    @JSONField(name = "style_template")
    public StyleTemplate style_template;

    /**
     * Mapped from course_style_id.
     */
    @JSONField(name = "course_style_id")
    public int viewType;

    /**
     * Does not override equals or hashCode. CourseInfoBean therefore matches style_template only
     * when both are null or the same instance, so two separately parsed beans that each have a
     * template compare unequal.
     */
    public static class StyleTemplate {
        @JSONField(name = "is_show_level_icon")
        public int is_show_level_icon;
        @JSONField(name = "permanent_color")
        public String permanent_color;
        @JSONField(name = "effective_color")
        public String effective_color;
    }

    /**
     * Requires the exact same class. Ints and the boolean are compared with !=. Strings and
     * style_template use Objects.equals, so null on both sides matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        } else {
            CourseInfoBean bean = (CourseInfoBean) obj;
            //属性相同，但地址不同
            return !(this.course_id != bean.course_id
                    || this.course_type != bean.course_type
                    || this.level != bean.level
                    || this.lesson_count != bean.lesson_count
                    || this.study_num != bean.study_num
                    || this.is_permanent != bean.is_permanent
                    || this.renew_state != bean.renew_state
                    || this.show_equity != bean.show_equity
                    || this.course_classify_id != bean.course_classify_id
                    || this.viewType != bean.viewType
                    || this.isGoneCurrentLast != bean.isGoneCurrentLast
                    || !Objects.equals(this.course_name, bean.course_name)
                    || !Objects.equals(this.head_pic, bean.head_pic)
                    || !Objects.equals(this.cover_pic, bean.cover_pic)
                    || !Objects.equals(this.study_progress, bean.study_progress)
                    || !Objects.equals(this.last_update_at, bean.last_update_at)
                    || !Objects.equals(this.renewal_button_desc, bean.renewal_button_desc)
                    || !Objects.equals(this.end_day, bean.end_day)
                    || !Objects.equals(this.end_day_desc, bean.end_day_desc)
                    || !Objects.equals(this.study_button_desc, bean.study_button_desc)
                    || !Objects.equals(this.course_intro, bean.course_intro)
                    || !Objects.equals(this.style_template, bean.style_template));
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping the rule that equal beans give equal
        // hashes; a field added to one must be added to the other.
        return Objects.hash(course_id, course_type, course_name, head_pic, cover_pic, level,
                lesson_count, study_num, study_progress, last_update_at,
                is_permanent, renew_state, show_equity, course_classify_id, renewal_button_desc,
                end_day, end_day_desc, study_button_desc, course_intro, viewType, isGoneCurrentLast, style_template);
    }

}

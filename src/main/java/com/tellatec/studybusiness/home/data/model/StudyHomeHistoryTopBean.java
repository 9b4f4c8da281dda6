/*
 * Compact course record from a history "content" list, holding id, type, name and two picture
 * URLs. equals requires the same class and matches all five fields. Objects.equals lets two null
 * strings count as equal. hashCode hashes the same five fields, so equal beans hash alike.
 */
package com.tellatec.studybusiness.home.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class StudyHomeHistoryTopBean {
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        } else {
            StudyHomeHistoryTopBean bean = (StudyHomeHistoryTopBean) obj;
            //属性相同，但地址不同
            return !(this.course_id != bean.course_id
                    || this.course_type != bean.course_type
                    || !Objects.equals(this.course_name, bean.course_name)
                    || !Objects.equals(this.head_pic, bean.head_pic)
                    || !Objects.equals(this.cover_pic, bean.cover_pic));
        }
    }
    @Override
    public int hashCode() {
        // Keep this field list in step with the one equals compares.
        return Objects.hash(course_id,course_type,course_name,head_pic,cover_pic);
    }

    @Override
    public String toString() {
        // Prints the same five fields, for logging.
        return "StudyHomeHistoryTopBean{" +
                "course_id=" + course_id +
                ", course_type=" + course_type +
                ", course_name='" + course_name + '\'' +
                ", head_pic='" + head_pic + '\'' +
                ", cover_pic='" + cover_pic + '\'' +
                '}';
    }
}

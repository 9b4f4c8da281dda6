/*
 * Course card data mapped by fastjson, with a nested Goods offer. Several fields take names that
 * differ from their JSON keys, such as course_name to title, study_num to current and renew_state
 * to reBuyStatus. equals compares toString output. Two beans therefore match when title, id,
 * count, cover, current, progress tips, progress, both times, tag icon, both copy texts and goods
 * print alike. courseType, levelIcon, levelRightsDes, reBuyStatus and showEquity do not affect
 * equality.
 */
package com.tellatec.studybusiness.home.data.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class CourseBean {
    @JSONField(name = "id")
    public int id;

    @JSONField(name = "course_type")
    public int courseType;

    @JSONField(name = "levelIcon")
    public String levelIcon;

    @JSONField(name = "levelDes")
    public String levelRightsDes;

    @JSONField(name = "course_name")
    public String title;

    @JSONField(name = "lesson_count")
    public int count;

    @JSONField(name = "cover_pic")
    public String cover;

    @JSONField(name = "tag_icon")
    public String tagIcon;

    @JSONField(name = "study_num")
    public int current;

    @JSONField(name = "study_pace_des")
    public String currentProgressTips;

    @JSONField(name = "study_progress")
    public int progress;

    @JSONField(name = "last_study_at")
    public String updateTime;

    @JSONField(name = "end_at")
    public String expireTime;

    @JSONField(name = "renew_state")
    public int reBuyStatus;

    @JSONField(name = "show_equity")
    public int showEquity;

    @JSONField(name = "right_copy")
    public String rightCopy;

    @JSONField(name = "study_copy")
    public String studyCopy;

    @JSONField(name = "goods")
    public Goods goods;

    /**
     * Purchase offer tied to a course. Prices stay as strings as received. id is a boxed Long, so
     * it stays null when goods_id is absent.
     */
    public static class Goods{
        @JSONField(name = "goods_id")
        public Long id;

        @JSONField(name = "buy_name")
        public String buyName;

        @JSONField(name = "original_price")
        public String originalPrice;

        @JSONField(name = "real_price")
        public String realPrice;

        @JSONField(name = "original_price_des")
        public String originalPriceDes;

        @JSONField(name = "real_price_des")
        public String realPriceDes;

        @JSONField(name = "goods_right_des")
        public String goodsRightDes;    //商品权益数据

        /**
         * Embedded in CourseBean.toString, so any difference in these seven fields makes two
         * CourseBeans unequal.
         */
        @Override
        public String toString() {
            return "Goods{" +
                    "id=" + id +
                    ", buyName='" + buyName + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", realPrice='" + realPrice + '\'' +
                    ", originalPriceDes='" + originalPriceDes + '\'' +
                    ", realPriceDes='" + realPriceDes + '\'' +
                    ", goodsRightDes='" + goodsRightDes + '\'' +
                    '}';
        }
    }

    /**
     * Compares printed text, not class, so any non-null object whose toString yields the same text
     * counts as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj != null && (this.toString().equals(obj.toString()));
    }

    @Override
    public String toString() {
        // Doubles as the equality key: adding or removing a field here changes what equals
        // compares.
        return "CourseBean{" +
                "title='" + title + '\'' +
                ", id=" + id +
                ", count=" + count +
                ", cover='" + cover + '\'' +
                ", current=" + current +
                ", currentProgressTips='" + currentProgressTips + '\'' +
                ", progress=" + progress +
                ", updateTime='" + updateTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", tagIcon='" + tagIcon + '\'' +
                ", rightCopy='" + rightCopy + '\'' +
                ", studyCopy='" + studyCopy + '\'' +
                ", goods=" + goods +
                '}';
    }
}

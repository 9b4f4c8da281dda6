/*
 * Models a course directory response parsed by fastjson. curseList carries the course summary and
 * its Lesson entries, and goods carries the purchase offer. The int constants are status codes to
 * compare against the model's int fields. The nested classes are static, so each can be created on
 * its own without an outer instance.
 */
package com.tellatec.albumbusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 目录数据
 */
public class VideoDirectoryResponse extends BaseModel<VideoDirectoryResponse> {
    /**
     * LOCK_STATUS_TRY, LOOK_STATUS_PROGRESS1, SOURCE_NOT_ON_THE_SHELF and
     * LOCK_STATUS_NOT_PURCHASED all equal 2, so the value alone does not say which meaning
     * applies; the field it is compared with decides that.
     */
    public static final int LOCK_STATUS_TRY = 2;
    public static final int LOOK_STATUS_NOT = 1;//未学习
    /**
     * Two codes carry the same in-progress label: 4 here and 2 in LOOK_STATUS_PROGRESS1. A test
     * against only one of them leaves the other unmatched.
     */
    public static final int LOOK_STATUS_PROGRESS = 4;//学习中
    public static final int LOOK_STATUS_FINISH = 3;//学习完成
    public static final int LOOK_STATUS_PROGRESS1 = 2;//学习中
    public static final int SOURCE_NOT_ON_THE_SHELF = 2;
    public static final int LOCK_STATUS_NOT_PURCHASED = 2;

    /**
     * Read from the "courseList" key. goods below reads "goodsList" but holds a single GoodsList
     * object, not a list.
     */
    @JSONField(name = "courseList")
    public CurseList curseList;
    @JSONField(name = "goodsList")
    public GoodsList goods;


    public static class CurseList {
        @JSONField(name = "id")
        public int id;

        @JSONField(name = "study_num")
        public int study_num;
        @JSONField(name = "series")
        public int series;
        @JSONField(name = "study_progress")
        public int study_progress;
        @JSONField(name = "lesson_count")
        public int lesson_count;
        @JSONField(name = "course_name")
        public String course_name;
        @JSONField(name = "study_num_new")
        public String study_num_new;
        /**
         * Lessons keep the order of the JSON array; the list is null when the key is absent.
         */
        @JSONField(name = "lesson")
        public List<Lesson> lesson;
        @JSONField(name = "cover_pic")
        public String cover_pic;
        @JSONField(name = "buy_status")
        public int buy_status;
        @JSONField(name = "last_study_at")
        public String last_study_at;
        @JSONField(name = "study_pace_des")
        public String study_pace_des;
        @JSONField(name = "head_pic")
        public String head_pic;

        @JSONField(name = "equity_rule_code")
        public int equity_rule_code;
        @JSONField(name = "head_pic_id")
        public int head_pic_id;
        @JSONField(name = "cover_pic_id")
        public int cover_pic_id;
    }


    /**
     * One purchasable offer. Its prices arrive as Strings, so any arithmetic on them needs parsing
     * first.
     */
    public static class GoodsList {
        @JSONField(name = "button_title")
        public String bottomTitleDes;
        @JSONField(name = "goods_id")
        public Long id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "right_copy")
        public String rightCopy;
        @JSONField(name = "intro")
        public String intro;
        /**
         * Unlike its neighbours it names no JSON key; it starts false, and nothing in this class
         * sets it.
         */
        public boolean isChecked;
        @JSONField(name = "type")
        public int type;

        @JSONField(name = "real_price")
        public String realPrice;//现在的价格

        @JSONField(name = "real_price_des")
        public String realPriceDes;//现在的价格

        @JSONField(name = "original_price")
        public String oriPrice;//原来的价格

        @JSONField(name = "original_price_des")
        public String oriPriceDes;//原来的价格

        /**
         * An int flag rather than a boolean, so callers compare it with a number.
         */
        @JSONField(name = "is_discounts")
        public int isDiscounts;//是否优惠

        @JSONField(name = "goods_right_des")
        public String goodsRightDes;

        @JSONField(name = "sale_type")
        public int saleType;
        /**
         * One field a key: covers holds the "conv_pic" list and introPics the "intro_pic" list.
         */
        @JSONField(name = "conv_pic")
        public List<String> covers;

        /**
         * Despite its field name, it is filled from the plain "router" key.
         */
        @JSONField(name = "router")
        public String router_video_directory;

        @JSONField(name = "buy_name")
        public String buyName;


        @JSONField(name = "intro_pic")
        public List<String> introPics;
    }

    /**
     * Implements Serializable, so a Lesson can be written with Java serialization, for example
     * into a Bundle. Every field is a primitive or a String, so no nested object stops that.
     */
    public static class Lesson implements Serializable {
        public String albumName;//内容自增字段，表示所属专辑名字
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "course_id")
        public int course_id;
        @JSONField(name = "name")
        public String name;

        @JSONField(name = "type")
        public int type;
        public boolean isChecked;

        @JSONField(name = "cover_video_id")
        public int cover_video_id;

        @JSONField(name = "intro")
        public String intro;

        @JSONField(name = "cover_pic_id")
        public int cover_pic_id;

        @JSONField(name = "status")
        public int status;

        @JSONField(name = "sort")
        public int sort;

        @JSONField(name = "subtitle")
        public String subtitle;

        /**
         * Here duration is a String, while VideoAlbumDetailResponse keeps duration as an int, so
         * the two need conversion before they can be compared.
         */
        @JSONField(name = "duration")
        public String duration;

        @JSONField(name = "created_at")
        public String created_at;

        @JSONField(name = "updated_at")
        public String updated_at;
        @JSONField(name = "deleted_at")
        public String deleted_at;

        @JSONField(name = "study_status")
        public int study_status;

        @JSONField(name = "resource_type")
        public int resource_type;

        @JSONField(name = "publish_at")
        public String publish_at;

        @JSONField(name = "update_desc")
        public String update_desc;

        @JSONField(name = "hasBuy")
        public int hasBuy;

        @JSONField(name = "tag")
        public int tag;

        /**
         * Like duration, progress arrives as a String rather than a number.
         */
        @JSONField(name = "progress")
        public String progress;

    }


}

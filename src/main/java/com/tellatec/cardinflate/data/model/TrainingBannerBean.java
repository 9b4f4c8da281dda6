/*
 * Holds training banner data in three lists, filled through fastjson key mappings: course offers,
 * image URLs and slide entries. Any list whose key is absent stays null.
 */
package com.tellatec.cardinflate.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TrainingBannerBean {

    @JSONField(name = "courses")
    public List<CoursesBean> courses;
    @JSONField(name = "imgs")
    public List<String> imgs;
    @JSONField(name = "slide_show")
    public List<SlideShowBean> slideShow;

    /**
     * A course offer. Both prices are strings, so comparing or subtracting them requires parsing
     * first.
     */
    public static class CoursesBean {

        @JSONField(name = "goods_id")
        public Integer goodsId;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "original_price")
        public String originalPrice;
        @JSONField(name = "real_price")
        public String realPrice;
        /**
         * Integer rather than int, so a missing key leaves null rather than zero.
         */
        @JSONField(name = "discount_remain_seconds")
        public Integer discountRemainSeconds;
    }

    /**
     * One slide's visuals and texts. Its link field is read from the key route, not router as in
     * the other entities.
     */
    public static class SlideShowBean {

        @JSONField(name = "background_url")
        public String backgroundUrl;
        @JSONField(name = "title_1")
        public String title1;
        @JSONField(name = "title_2")
        public String title2;
        @JSONField(name = "sub_title")
        public String subTitle;
        @JSONField(name = "button_url")
        public String buttonUrl;
        @JSONField(name = "icon_url")
        public String iconUrl;
        @JSONField(name = "route")
        public String route;
    }
}

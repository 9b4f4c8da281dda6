/*
 * Models one page of a recommendation group as parsed by fastjson. paging places the page within
 * the whole result, groupData holds the group's label, colours and router, and content lists the
 * items on this page. Fields absent from the JSON leave ints at 0 and objects or lists null.
 */
package com.tellatec.albumbusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

import java.util.List;

public class VideoRecommendResponse extends BaseModel<VideoRecommendResponse> {
    @JSONField(name = "paging")
    public Paging paging;
    @JSONField(name = "group_data")
    public GroupData groupData;
    @JSONField(name = "content")
    public List<ContentItem> content;

    public static class Paging {

        @JSONField(name = "total")
        public int total;
        @JSONField(name = "page")
        public int page;
        @JSONField(name = "page_size")
        public int pageSize;
        /**
         * hasMore is an int flag, not a boolean. totalPage is read from the server rather than
         * derived here from total and pageSize.
         */
        @JSONField(name = "has_more")
        public int hasMore;
        @JSONField(name = "total_page")
        public int totalPage;
    }

    public static class GroupData {

        @JSONField(name = "max_num")
        public int maxNum;
        @JSONField(name = "more")
        public String more;
        @JSONField(name = "more_color")
        public String moreColor;
        @JSONField(name = "label")
        public String label;
        @JSONField(name = "router")
        public String router;
        @JSONField(name = "secondary_type")
        public int secondaryType;
        @JSONField(name = "label_color")
        public String labelColor;
    }

    /**
     * One recommended entry. Its position, type and router come straight from the JSON and are not
     * computed in this class.
     */
    public static class ContentItem {

        @JSONField(name = "lesson_count")
        public int lessonCount;
        @JSONField(name = "discount_icon")
        public String discountIcon;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "image_url")
        public String imageUrl;
        @JSONField(name = "total_price_des")
        public String totalPriceDes;
        @JSONField(name = "sub_title")
        public String subTitle;
        @JSONField(name = "tips")
        public String tips;
        @JSONField(name = "group_id")
        public int groupId;
        @JSONField(name = "tips_color")
        public String tipsColor;
        @JSONField(name = "router")
        public String router;
        @JSONField(name = "assembly_id")
        public int assemblyId;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "position")
        public int position;
    }
}

/*
 * Study detail reply parsed by fastjson into three sections: the course with its lessons and their
 * parts, the goods on sale, and the exchange state. Java names differ from the wire keys, so each
 * @JSONField name decides what is read, and courseList and goodsList each fill a single object,
 * not a list. Numeric codes arrive as plain ints, so a key missing from the JSON leaves 0.
 * UiConfig carries colour strings and icon URLs that the list rows keep and
 * ContentsGroupViewHolder applies.
 */
package com.tellatec.studybusiness.detail.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

import java.util.List;

public class StudyDetailResponse extends BaseModel<StudyDetailResponse> {
    /**
     * Bound to one Course object although the key is named courseList.
     */
    @JSONField(name = "courseList")
    public Course course;
    /**
     * Like course, this maps the goodsList key to one Goods object.
     */
    @JSONField(name = "goodsList")
    public Goods goods;
    @JSONField(name = "exchange")
    public Exchange exchange;

    /**
     * Exchange entry shown with the detail; a missing status key leaves 0, which the status codes
     * read as waiting for exchange.
     */
    public static class Exchange {
        // 标题
        @JSONField(name = "title")
        public String title;
        // 兑换状态 0：待兑换 1：已开启 2：已兑换
        @JSONField(name = "status")
        public int status;
        /**
         * Description text from the desc key, kept separate from title.
         */
        @JSONField(name = "desc")
        public String desc;
        // 跳转链接
        @JSONField(name = "url")
        public String router;
    }

    /**
     * Goods data for the sale display; prices and their descriptions are strings, so any
     * arithmetic on them needs parsing first.
     */
    public static class Goods {
        /**
         * Boxed Long, so it stays null when goods_id is absent, unlike the int fields, which fall
         * back to 0.
         */
        @JSONField(name = "goods_id")
        public Long id;
        // 类型 1普通2预约3入库4外链5推荐系列
        @JSONField(name = "sale_type")
        public int saleType;
        @JSONField(name = "name")
        public String name;
        /**
         * Purchase-facing name from buy_name, separate from the display name above.
         */
        @JSONField(name = "buy_name")
        public String buyName;
        // 原价
        @JSONField(name = "original_price")
        public String oriPrice;
        // 售价
        @JSONField(name = "real_price")
        public String realPrice;
        // 原价描述
        @JSONField(name = "original_price_des")
        public String oriPriceDes;
        // 实际价格描述
        @JSONField(name = "real_price_des")
        public String realPriceDes;
        // 右侧描述说明
        @JSONField(name = "right_copy")
        public String rightCopy;
        // 商品下方描述
        @JSONField(name = "button_title")
        public String bottomTitleDes;
        /**
         * Intro text from intro; the pictures for it come separately in introPics.
         */
        @JSONField(name = "intro")
        public String intro;
        // 封面列表
        @JSONField(name = "conv_pic")
        public List<String> covers;
        // 大图列表
        @JSONField(name = "intro_pic")
        public List<String> introPics;
        // 是否展示优惠 1展示 0不展示
        @JSONField(name = "is_discounts")
        public int isDiscounts;
        /**
         * Read from goods_right_des, a different key from the right_copy key behind rightCopy.
         */
        @JSONField(name = "goods_right_des")
        public String goodsRightDes;
    }

    /**
     * 课程数据
     */
    public static class Course {
        // 1-可重购 0-不可重购
        @JSONField(name = "renew_state")
        public int reBuyStatus;
        // 已学习人数
        @JSONField(name = "study_num")
        public int studyNum;
        /**
         * Display name of the course, from course_name.
         */
        @JSONField(name = "course_name")
        public String courseName;
        // 课程封面图
        @JSONField(name = "head_pic")
        public String courseImage;
        /**
         * 课时列表
         */
        @JSONField(name = "lesson")
        public List<LessonInfo> lessons;
        // 购买状态 0-未购买 ；1-已经购买
        @JSONField(name = "buy_status")
        public int buyStatus;
        // 课量
        @JSONField(name = "lesson_count")
        public int lessonCount;
        // 课程ID
        @JSONField(name = "id")
        public int courseId;
        // ui样式配置
        @JSONField(name = "ui_config")
        public UiConfig uiConfig;

        /**
         * One lesson in the course; its parts list holds the resources inside it, and the int
         * codes for type, status, purchase and tag follow the comments on each field.
         */
        public static class LessonInfo {
            // 课程Id
            @JSONField(name = "id")
            public int lessonId;
            // 课时类型：1-视频，2-图文，3-直播；4-预约直播；5-录播
            @JSONField(name = "type")
            public int lessonType;
            // 课时状态 ：1-正常；2-马上开放；3-直播中；4-直播结束；5-文件格式错误
            @JSONField(name = "status")
            public int lessonStatus;
            // 课时名
            @JSONField(name = "name")
            public String lessonName;
            // 课时副标题
            @JSONField(name = "subtitle")
            public String lessonSubName;
            // 课时描述
            @JSONField(name = "intro")
            public String lessonDes;
            // arrt用于课时数据返回的更新描述字段(xxx月xx日)，津贴：每周xx领取
            @JSONField(name = "update_desc")
            public String updateDes;
            // 描述吐司
            @JSONField(name = "toast_desc")
            public String toastDes;
            // 排序ID
            @JSONField(name = "sort")
            public int sort;
            /**
             * 课时下包含的部分
             * 与弹出弹窗数据结构保持一致
             */
            @JSONField(name = "parts")
            public List<PartEntity> parts;
            // 是否购买 1-已购买，0-未购买
            @JSONField(name = "hasBuy")
            public int hasBuy;
            // 标签：0-无标签；1-新课；2-免费
            @JSONField(name = "tag")
            public int tag;
            // 课时背景封面
            @JSONField(name = "cover_pic")
            public String lessonCover;
            // 标签图片
            @JSONField(name = "tag_pic")
            public String lessonTagPic;
            // 课训类型图标
            @JSONField(name = "type_pic")
            public String lessonTypeImage;
            // 课时背景色
            @JSONField(name = "background_color")
            public String backgroundColor;
        }

        /**
         * One resource inside a lesson; lock state and study state are separate codes, and each
         * int field stays 0 when its key is missing.
         */
        public static class PartEntity {
            // 资源名称
            @JSONField(name = "resource_name")
            public String partName;
            // 资源长度
            @JSONField(name = "duration")
            public int resourceLength;
            // 课训资源类型 1:视频，2:语音, 3:lark文档，
            // 4:直播，5:课训，6：理论题，7：实操题，
            // 8：测试题，9：综合题
            @JSONField(name = "resource_type")
            public int partType;
            // 学习状态：1待学习 2学习中 3已学习
            // 理论题：1待考试 2考试中(此状态无用) 3考试结束（已考试）
            @JSONField(name = "study_status")
            public int studyStatus;
            // 是否锁定 0：可点击可查看（已学）1：不可点击 2：可点击可查看（待学/学习中）3：可点击可查看（未上线）
            // 锁定细分：不可点击资源：1状态
            //         可查看资源：3状态
            //         可点击资源：2状态
            // 可点击资源：课训-课件、测试题，如若资源列表中存在1个课件+1个测试题，2状态判断：课件(未学习的为2状态，已学习的为0状态)，测试题：一直为2状态
            // 不可查看、不可点击：0无学习要求 3无学习状态 1学习前置（废弃）
            @JSONField(name = "is_lock")
            public int isLock;
            // 条目进度
            @JSONField(name = "progress")
            public int progress;
            /**
             * Work id from work_id, kept apart from the lesson task id below.
             */
            @JSONField(name = "work_id")
            public int workId;
            // 课程任务ID
            @JSONField(name = "lesson_task_id")
            public int taskId;
        }

        /**
         * 颜色、icon 样式配置
         */
        public static class UiConfig {
            /**
             * Directory icon URL for the selected state; the unselected one follows.
             */
            @JSONField(name = "directory_select_icon")
            public String dirSelectedIcon;
            @JSONField(name = "directory_unselect_icon")
            public String dirUnselectedIcon;
            /**
             * Background colour for gray-style rows, meaning rows where hasBuy is not 1 and
             * tagPart is not 2; when non-empty it goes through Color.parseColor, which throws
             * IllegalArgumentException on a string it cannot read, and empty or missing means
             * white.
             */
            @JSONField(name = "lesson_normal_color")
            public String lessonBgColor;
            /**
             * Background colour for normal-style rows (hasBuy 1 or tagPart 2) whose iconType is 1,
             * with the same parsing and white fallback as lessonBgColor.
             */
            @JSONField(name = "lesson_ban_color")
            public String lessonBgColorBan;
            /**
             * Background colour for normal-style rows with any iconType other than 1.
             */
            @JSONField(name = "lesson_jiang_color")
            public String lessonBgColorJiang;
            /**
             * Icon loaded for normal-style rows with iconType 1.
             */
            @JSONField(name = "lesson_type_ban_normal_icon")
            public String banNormIcon;
            /**
             * Icon for gray-style rows with iconType 1; the bundled gray ban drawable is its
             * placeholder.
             */
            @JSONField(name = "lesson_type_ban_gray_icon")
            public String banGrayIcon;
            /**
             * Icon for normal-style rows whose iconType is not 1.
             */
            @JSONField(name = "lesson_type_jiang_normal_icon")
            public String jiangNormIcon;
            /**
             * Icon for gray-style rows whose iconType is not 1, with the gray jiang drawable as
             * placeholder.
             */
            @JSONField(name = "lesson_type_jiang_gray_icon")
            public String jiangGrayIcon;
            /**
             * Badge shown when tagPart is 2, whatever hasBuy is.
             */
            @JSONField(name = "lesson_free_icon")
            public String freeIcon;
            /**
             * Badge shown when tagPart is 3 and hasBuy is 1.
             */
            @JSONField(name = "lesson_lead_icon")
            public String expIcon;
            // 部分未学习icon
            @JSONField(name = "lesson_part_not_begin_icon")
            public String partBeginIcon;
            // 部分学习中icon
            @JSONField(name = "lesson_part_study_icon")
            public String partIngIcon;
            // 部分学习完成icon
            @JSONField(name = "lesson_part_done_icon")
            public String partDownIcon;
            // 课时部分文字颜色
            @JSONField(name = "lesson_part_study_color")
            public String partTextColor;

            /**
             * Lists all fifteen fields; GroupEntity.toString embeds this text.
             */
            @Override
            public String toString() {
                return "UiConfig{" +
                        "dirSelectedIcon='" + dirSelectedIcon + '\'' +
                        ", dirUnselectedIcon='" + dirUnselectedIcon + '\'' +
                        ", lessonBgColor='" + lessonBgColor + '\'' +
                        ", lessonBgColorBan='" + lessonBgColorBan + '\'' +
                        ", lessonBgColorJiang='" + lessonBgColorJiang + '\'' +
                        ", banNormIcon='" + banNormIcon + '\'' +
                        ", banGrayIcon='" + banGrayIcon + '\'' +
                        ", jiangNormIcon='" + jiangNormIcon + '\'' +
                        ", jiangGrayIcon='" + jiangGrayIcon + '\'' +
                        ", freeIcon='" + freeIcon + '\'' +
                        ", expIcon='" + expIcon + '\'' +
                        ", partBeginIcon='" + partBeginIcon + '\'' +
                        ", partIngIcon='" + partIngIcon + '\'' +
                        ", partDownIcon='" + partDownIcon + '\'' +
                        ", partTextColor='" + partTextColor + '\'' +
                        '}';
            }
        }
    }
}

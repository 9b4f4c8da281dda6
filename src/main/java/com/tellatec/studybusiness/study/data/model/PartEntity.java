/*
 * Describes one part of a course detail as it is bound from JSON by fastjson, where each JSONField
 * maps a snake_case key onto a field. videoCover and sort carry no annotation, so fastjson binds
 * them by their own field names.
 */
package com.tellatec.studybusiness.study.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 课程详情part数据
 */
public class PartEntity {
    //分p id
    @JSONField(name = "lesson_task_id")
    public int id;
    //分p 类型
    @JSONField(name = "resource_type")
    public int type;
    //标题
    @JSONField(name = "name")
    public String title;
    public String videoCover;
    //是否上锁
    @JSONField(name = "is_lock")
    public int isLock;

    //分p播放地址
    @JSONField(name = "vido_file_id")
    public String videoLink;
    //分p水印key
    @JSONField(name = "watermark")
    public String watermark;
    //成绩
    @JSONField(name = "score")
    public String score;
    //分p的读取状态
    @JSONField(name = "study_status")
    public int readStatus;
    //视频总时长
    @JSONField(name = "duration")
    public long allTime;
    //视频当前观看进度
    @JSONField(name = "study_duration")
    public long currentProgress;

    /**
     * Under the handout_file_id key the JSON holds an array of strings.
     */
    @JSONField(name = "handout_file_id")
    public List<String> handout;

    //阿里云投屏vid 字段
    @JSONField(name = "sub_app_id")
    public String sub_app_id;
    //阿里云投屏 视频地址
    @JSONField(name = "video_url")
    public String throwScreenVideoUrl;
    //金山云投屏 视频地址
    @JSONField(name = "hls_file_id")
    public String hls_file_id;

    //是否加密
    @JSONField(name = "cipher_exists")
    public int cipherExists;
    //加密签名
    @JSONField(name = "cipher_sign")
    public String cipherSign;

    /**
     * Not annotated, so the JSON key must be sort itself.
     */
    public int sort;
    //作业id
    @JSONField(name = "work_id")
    public int workId;
}

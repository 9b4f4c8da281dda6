/*
 * Holds the details of one video entry as fastjson parses them. Each public field is filled from
 * the JSON key named in its @JSONField, so a field name can differ from its key, as resourceType
 * does from "resource_type". Keys absent from the response leave ints at 0 and Strings null.
 */
package com.tellatec.albumbusiness.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tellatec.archservice.data.ov.BaseModel;

public class VideoAlbumDetailResponse extends BaseModel<VideoAlbumDetailResponse> {
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "name")
    public String name;

    @JSONField(name = "resource_type")
    public int resourceType;
    @JSONField(name = "duration")
    public int duration;
    @JSONField(name = "vido_file_url")
    public String videoFileUrl;
    @JSONField(name = "cipher_sign")
    public String cipherSign;
    @JSONField(name = "cipher_exists")
    public int cipherExists;
    @JSONField(name = "hls_file_id")
    public String hls_file_id;
    @JSONField(name = "sub_app_id")
    public String sub_app_id;
    @JSONField(name = "video_url")
    public String videoUrl;
    @JSONField(name = "watermark")
    public String watermark;

    @JSONField(name = "study_status")
    public int studyStatus;
    @JSONField(name = "study_duration")
    public int studyDuration;

}

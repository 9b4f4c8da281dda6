/*
 * Holds one uploaded file's entry from the upload reply as four strings with plain getters and
 * setters. The snake_case field and accessor names are kept as they stand. UploadManager hands a
 * list of these to the view unchanged.
 */
package component.imageselect.uploadnew.model;

/**
 * Description:图片上传返回保存数据
 */
public class UploadNewEntity {
    private String file_id;
    private String origin_name;
    private String res;
    private String url;

    public String getFile_id() {
        return file_id;
    }

    public String getOrigin_name() {
        return origin_name;
    }

    public String getRes() {
        return res;
    }

    public String getUrl() {
        return url;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setOrigin_name(String origin_name) {
        this.origin_name = origin_name;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

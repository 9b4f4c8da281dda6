/*
 * Holds the parsed upload reply: the server's code, its message and a data object carrying the
 * uploaded list. Each is read and written through plain getters and setters.
 */
package component.imageselect.uploadnew.model;

/**
 * Description:图片上传接口返回 {code, msg, data:{list}}
 */
public class UploadResponse {
    private int code;
    private String msg;
    private UploadNewData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UploadNewData getData() {
        return data;
    }

    public void setData(UploadNewData data) {
        this.data = data;
    }
}

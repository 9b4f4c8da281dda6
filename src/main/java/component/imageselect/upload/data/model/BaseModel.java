/*
 * Response envelope with a status code, tips text, error message and typed payload; only code 200
 * counts as success.
 */
package component.imageselect.upload.data.model;

import java.io.Serializable;

public class BaseModel<T> implements Serializable{
    protected int code;

    protected String tips;

    protected String err_msg;

    protected T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Also copies the tips into the payload, so any non-null data must itself be a BaseModel, as
     * BatchUploadEntity is.
     */
    public void setTips(String tips) {
        this.tips = tips;
        if (data != null) {
            ((BaseModel) data).tips = tips;
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getTips() {
        return tips;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}

/*
 * Holds the list of uploaded-file entries inside an upload reply; UploadManager treats a null list
 * as failure.
 */
package component.imageselect.uploadnew.model;

import java.util.List;

/**
 * Description:上传图片返回的数据
 */
public class UploadNewData {
    private List<UploadNewEntity> list;

    public List<UploadNewEntity> getList() {
        return list;
    }

    public void setList(List<UploadNewEntity> list) {
        this.list = list;
    }
}

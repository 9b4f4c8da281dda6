package component.imageselect.uploadnew.view;

import component.imageselect.uploadnew.model.UploadNewEntity;

import java.util.List;

/**
 * Description:图片上传view
 */
public interface UploadNewView {
    /**
     * Called only with a non-null list; an empty list is still passed through.
     */
    void onUploadSuccess(List<UploadNewEntity> data);

    /**
     * msg is the exception message, which may be null, or 图片上传失败 for a reply without a list.
     */
    void onUploadError(String msg);
}

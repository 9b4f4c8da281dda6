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
     * msg is the exception message and may be null.
     */
    void onUploadError(String msg);
}

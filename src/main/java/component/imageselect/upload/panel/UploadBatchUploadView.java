/*
 * Screen contract for batch upload: it receives either an error message or the returned entity.
 */
package component.imageselect.upload.panel;

import component.imageselect.upload.data.model.BatchUploadEntity;

public interface UploadBatchUploadView {
    void showError(String msg);
    void showUploadResult(BatchUploadEntity entity);
}

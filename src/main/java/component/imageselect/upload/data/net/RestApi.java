/*
 * Network boundary for batch uploads: uploadBatch sends the params and answers asynchronously
 * through its own success-or-error callback interface.
 */
package component.imageselect.upload.data.net;

import component.imageselect.upload.data.model.BatchUploadEntity;
import component.imageselect.upload.domain.UploadBatchUploadResult;

public interface RestApi {

    void uploadBatch(UploadBatchUploadResult.RequestValues.Params params, BatchUploadCallBack callBack);

    interface BatchUploadCallBack {
        void onSuccess(BatchUploadEntity entity);

        void onError(Exception e);
    }
}

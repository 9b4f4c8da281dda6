/*
 * Source abstraction shared by the repository and the cloud source, so the repository can wrap any
 * implementation that uses the same callback shape.
 */
package component.imageselect.upload.data.repository;

import component.imageselect.upload.data.model.BatchUploadEntity;
import component.imageselect.upload.domain.UploadBatchUploadResult;

public interface BatchUploadDataSource {
    void uploadBatch(UploadBatchUploadResult.RequestValues.Params params, BatchUploadCallBack callBack);


    interface BatchUploadCallBack{
        void onSuccess(BatchUploadEntity entity);

        void onError(Exception e);


    }

}

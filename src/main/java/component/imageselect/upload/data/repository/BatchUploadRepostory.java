/*
 * Forwards each upload call unchanged to the data source given at construction, adding no caching
 * or transformation of its own.
 */
package component.imageselect.upload.data.repository;

import component.imageselect.upload.domain.UploadBatchUploadResult;

public class BatchUploadRepostory implements BatchUploadDataSource{

    private BatchUploadDataSource dataSource = null;

    public BatchUploadRepostory(BatchUploadDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void uploadBatch(UploadBatchUploadResult.RequestValues.Params params, BatchUploadCallBack callBack) {
        dataSource.uploadBatch(params, callBack);
    }
}

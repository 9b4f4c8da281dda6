/*
 * Data source backed by RestApi. It forwards the params and bridges RestApi's callback type to
 * BatchUploadDataSource's, passing the entity or exception through unchanged.
 */
package component.imageselect.upload.data.repository.source;

import component.imageselect.upload.data.model.BatchUploadEntity;
import component.imageselect.upload.data.net.RestApi;
import component.imageselect.upload.data.repository.BatchUploadDataSource;
import component.imageselect.upload.domain.UploadBatchUploadResult;

public class BatchUploadCloudDataSource implements BatchUploadDataSource {

    private final RestApi restApi;

    public BatchUploadCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void uploadBatch(UploadBatchUploadResult.RequestValues.Params param, final BatchUploadCallBack callBack) {
        // The two callback interfaces have identical methods but are distinct types, so an adapter
        // is needed rather than passing callBack directly.
        restApi.uploadBatch(param, new RestApi.BatchUploadCallBack() {
            @Override
            public void onSuccess(BatchUploadEntity entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
        });
    }
}

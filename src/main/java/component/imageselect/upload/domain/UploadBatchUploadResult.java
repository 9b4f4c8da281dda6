/*
 * Use case that runs a batch upload through the repository and reports to the UseCase callback.
 * Params carries the file list and the censor flag. executeUseCase hands them to the repository,
 * wraps a returned entity in ResponseValue and forwards any exception as is.
 */
package component.imageselect.upload.domain;

import component.imageselect.upload.data.model.BatchUploadEntity;
import component.imageselect.upload.data.repository.BatchUploadDataSource;
import component.imageselect.upload.data.repository.BatchUploadRepostory;
import component.net.request.Mapper;
import component.struct.executor.UseCase;

import java.util.List;

public class UploadBatchUploadResult extends UseCase<UploadBatchUploadResult.RequestValues, UploadBatchUploadResult.ResponseValue>{

    private BatchUploadRepostory repository;

    public UploadBatchUploadResult(BatchUploadRepostory repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // getCallback is read when the result arrives, not when the request starts, so it returns
        // whatever callback the base class holds at that moment.
        repository.uploadBatch(requestValues.params, new BatchUploadDataSource.BatchUploadCallBack() {
            @Override
            public void onSuccess(BatchUploadEntity entity) {
                ResponseValue values = new ResponseValue(entity);
                getCallback().onSuccess(values);
            }

            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public static class Params{
            /**
             * Passed unchanged to the request's addFiles call.
             */
            public List<Mapper<String, String, String>> paramList;

            /**
             * Sent as is_censor only if non-empty.
             */
            public String isCensor;
        }

        public Params params;

        public RequestValues(Params params) {
            this.params = params;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        public BatchUploadEntity entity;

        public ResponseValue(BatchUploadEntity entity) {
            this.entity = entity;
        }
    }
}

/*
 * Packs the file list and censor flag into request values and runs the injected use case through
 * the UseCaseHandler. Results go back to the view: the entity on success, the exception's message
 * on error.
 */
package component.imageselect.upload.presentation.presenter;

import component.imageselect.upload.domain.UploadBatchUploadResult;
import component.imageselect.upload.panel.UploadBatchUploadView;
import component.net.request.Mapper;
import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import java.util.List;

public class BatchUploadPresenter {

    private UploadBatchUploadView view;

    private UseCaseHandler useCaseHandler;

    private UploadBatchUploadResult useCase;

    public BatchUploadPresenter(UploadBatchUploadView view, UseCaseHandler useCaseHandler, UploadBatchUploadResult useCase) {
        this.view = view;
        this.useCaseHandler = useCaseHandler;
        this.useCase = useCase;
    }

    /**
     * isCensor may be null or empty, in which case the request omits is_censor.
     */
    public void upload(List<Mapper<String, String, String>> paramList, String isCensor){
        UploadBatchUploadResult.RequestValues.Params params = new UploadBatchUploadResult.RequestValues.Params();
        params.paramList = paramList;
        params.isCensor = isCensor;
        useCaseHandler.execute(useCase, new UploadBatchUploadResult.RequestValues(params), new UseCase.UseCaseCallback<UploadBatchUploadResult.ResponseValue>() {
            @Override
            public void onSuccess(UploadBatchUploadResult.ResponseValue response) {
                // A presenter built with a null view still runs the upload but discards the
                // outcome.
                if(view != null){
                    view.showUploadResult(response.entity);
                }
            }

            @Override
            public void onError(Exception e) {
                if(view != null){
                    // Only the message reaches the view, so error codes such as 102 or 103 are
                    // dropped here.
                    view.showError(e.getMessage());
                }
            }
        });
    }
}

/*
 * Sends a batch upload as a multipart request and adapts the ZgxtCallback outcome to
 * RestApi.BatchUploadCallBack. A model success yields the envelope's data, and onFailure becomes
 * onError; 401 and 403 responses never reach either.
 */
package component.imageselect.upload.data.net;

import android.text.TextUtils;

import component.imageselect.upload.callback.ZgxtCallback;
import component.imageselect.upload.data.model.BaseModel;
import component.imageselect.upload.data.model.BatchUploadEntity;
import component.imageselect.upload.domain.UploadBatchUploadResult;
import component.net.NetHelper;
import component.net.request.IRequestBuild;

public class RestApiImpl implements RestApi {

    @Override
    public void uploadBatch(final UploadBatchUploadResult.RequestValues.Params params, final BatchUploadCallBack callBack) {
        IRequestBuild request = NetHelper.getInstance().multiRequest();
        // is_censor is sent only when isCensor is non-empty; a null or empty value omits the field
        // entirely.
        if (!TextUtils.isEmpty(params.isCensor)) {
            request.param("is_censor", params.isCensor);
        }
        request.addFiles(params.paramList).url("https://app.example/naapi/thirdparty/qiniu/batchupload")
                .dispatch()
                .execute(new ZgxtCallback<BatchUploadEntity>() {
                    @Override
                    public void onFailure(Exception e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<BatchUploadEntity> response) {
                        // getData unwraps the envelope, giving the inner BatchUploadEntity that
                        // holds img_list.
                        callBack.onSuccess(response.getData());
                    }
                });
    }
}

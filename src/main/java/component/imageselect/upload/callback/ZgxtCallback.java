/*
 * Network callback that turns each parsed response into onModelSuccess or onFailure for
 * subclasses. onSuccess reroutes a null or non-200 model through onError as an UploadException.
 * onError sends codes 401 and 403 to EventDispatcher instead of onFailure, and maps socket and
 * network exceptions to coded UploadExceptions.
 */
package component.imageselect.upload.callback;

import android.text.TextUtils;

import component.event.Event;
import component.event.EventDispatcher;
import component.imageselect.upload.data.model.BaseModel;
import component.imageselect.upload.exception.UploadException;
import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;

import java.net.SocketException;
import java.net.SocketTimeoutException;

public abstract class ZgxtCallback<T extends BaseModel> extends NetWorkCallback<T> {

    /**
     * Maps known transport exceptions to UploadException codes: 102 for a timeout, 103 for a
     * server error or a lost connection. Any other exception is returned unchanged.
     */
    public static Exception wrapException(Exception e) {
        if (e instanceof SocketTimeoutException) {
            e = new UploadException(102, "网络连接超时");
        } else if (e instanceof NetWorkException) {
            e = new UploadException(103, "服务器异常");
        } else if (e instanceof SocketException) {
            e = new UploadException(103, "您的网络已断开");
        }
        return e;
    }

    @Override
    public void onSuccess(T response) {
        super.onSuccess(response);
        if (response == null) {
            onError(new UploadException(104, "解析出错"));
            return;
        }
        if (!response.isSuccess()) {
            String msg = response.getTips();
            // An empty tips text is replaced by a default message and written back, so the
            // response and the exception carry the same text.
            if (TextUtils.isEmpty(msg)) {
                msg = "服务器异常，请稍后重试";
                response.setTips(msg);
            }
            // Trace: a model with code 401 becomes UploadException(401), reaches
            // handleUploadException and dispatches event 24, so onFailure is never called for it.
            onError(new UploadException(response.getCode(), msg));
            return;
        }
        onModelSuccess(response);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        e.printStackTrace();
        if (e instanceof UploadException) {
            handleUploadException((UploadException) e);
        } else {
            e = wrapException(e);
            onFailure(e);
        }
    }

    private void handleUploadException(UploadException e) {
        int code = e.getCode();
        if (code == 403 || code == 401) {
            //鉴权失败，分发事件 24
            EventDispatcher.getInstance().dispatch(new Event(24, null));
        } else {
            onFailure(wrapException(e));
        }
    }

    public abstract void onFailure(Exception e);

    public abstract void onModelSuccess(BaseModel<T> response);
}

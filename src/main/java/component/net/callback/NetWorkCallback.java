/*
 * Callback for a parsed response of type T, with empty error and success hooks.
 */
package component.net.callback;

/**
 * Description:网络数据回调
 */

public abstract class NetWorkCallback<T> extends BaseCallback {

    @Override
    public void onError(Exception e) {
    }

    public void onSuccess(T data) {
    }
}

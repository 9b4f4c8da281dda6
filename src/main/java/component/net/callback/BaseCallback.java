/*
 * Base callback with four lifecycle hooks that do nothing unless overridden.
 */
package component.net.callback;

/**
 * Description:callback顶层接口
 */

public class BaseCallback {
    public void onStart() {
    }

    public void onCancel() {
    }

    public void onError(Exception e) {
    }

    public void onFinish() {
    }
}

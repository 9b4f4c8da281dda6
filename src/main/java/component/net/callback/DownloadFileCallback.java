package component.net.callback;

/**
 * Description:文件下载回调
 */

public class DownloadFileCallback extends BaseCallback {
    /**
     * Called once the file has been written and renamed to its final name.
     */
    public void onSuccess() {
    }
}

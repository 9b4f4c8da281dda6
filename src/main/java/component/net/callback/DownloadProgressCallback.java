/*
 * Extends the download callback with a progress hook that does nothing unless overridden.
 */
package component.net.callback;

/**
 * Description:下载进度
 */

public class DownloadProgressCallback extends DownloadFileCallback {
    public void onProgress(long progress, long total, long id) {
    }
}

/*
 * Sends a list of files as one multipart request to the upload URL held in SelectionSpec, with the
 * token from its upload listener as the Authorization header, and reports the outcome to an
 * UploadNewView. The work is scheduled on a FunctionalThread. The network callback either passes
 * the error message to the view or walks the reply from response to data to list, reporting an
 * error at the first null. On success, the URL and the full reply are also written to a file
 * through NetworkErrorSaveUtil, on a new thread.
 */
package component.imageselect.uploadnew;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import component.imageselect.matisse.internal.entity.SelectionSpec;
import component.imageselect.uploadnew.model.UploadNewData;
import component.imageselect.uploadnew.model.UploadNewEntity;
import component.imageselect.uploadnew.model.UploadResponse;
import component.imageselect.uploadnew.view.UploadNewView;
import component.net.NetHelper;
import component.net.callback.NetWorkCallback;
import component.net.request.IRequestBuild;
import component.net.request.Mapper;
import component.net.util.NetworkErrorSaveUtil;
import component.thread.FunctionalThread;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.ToastUtils;

import java.util.List;

/**
 * Description:上传图片
 */
public class UploadManager {
    /**
     * Eager singleton; the upload URL is read from SelectionSpec on each upload.
     */
    private static final UploadManager instance = new UploadManager();


    private UploadManager() {

    }

    public static UploadManager getInstance() {
        return instance;
    }

    /**
     * Builds a fresh file path from NetworkErrorSaveUtil and writes the given text into it; here
     * the text is the upload URL and the reply JSON, not only a path.
     */
    private static void saveErrorLog(String apiPath) {
        String logFile = NetworkErrorSaveUtil.getInstance().buildErrorFilePath();
        NetworkErrorSaveUtil.getInstance().writeTextFile(logFile, apiPath);
    }

    /**
     * Starts a new thread for each call so the file write stays off the callback's thread; nothing
     * waits for or joins it.
     */
    private void saveErrorLogAsync(final String apiPath) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                saveErrorLog(apiPath);
            }
        });
        thread.start();
    }

    /**
     * Runs on a FunctionalThread; an empty token, or none where no callback gives one, shows a
     * toast and sends nothing, and the view gets no callback.
     */
    public void upload(final List<Mapper<String, String, String>> files, final UploadNewView view) {
        // 本地线程
        FunctionalThread.getInstance().plan(new Runnable() {
            @Override
            public void run() {
                // Both values are read inside the task, so the URL and listener are the ones set
                // on SelectionSpec when the task runs, not when upload was called.
                final String uploadUrl = SelectionSpec.getInstance().uploadUrl;
                IUploadParamListener paramListener = SelectionSpec.getInstance().uploadParamListener;
                String token = paramListener == null ? null : paramListener.getToken();
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.show("token 不能为空！");
                    return;
                }
                IRequestBuild iRequestBuild = NetHelper.getInstance().multiRequest();
                // The token becomes the Authorization value exactly as the listener returned it,
                // with no prefix added.
                iRequestBuild.header("Authorization", token);
                iRequestBuild.addFiles(files).url(uploadUrl).dispatch().enqueue(new NetWorkCallback<UploadResponse>() {
                    @Override
                    public void onError(Exception e) {
                        view.onUploadError(e.getMessage());
                        ToastUtils.show("图片上传失败");
                        LogUtils.debug("-------图片上传失败------" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(UploadResponse uploadResponse) {
                        // The success toast shows before the checks below, so a null response,
                        // data or list still toasts and is reported to the view as an error.
                        ToastUtils.show("图片上传成功!");
                        LogUtils.debug("-------图片上传成功------");
                        if (uploadResponse == null) {
                            view.onUploadError("图片上传失败");
                            return;
                        }
                        UploadNewData data = uploadResponse.getData();
                        if (data == null) {
                            view.onUploadError("图片上传失败");
                            return;
                        }
                        List<UploadNewEntity> list = data.getList();
                        if (list == null) {
                            view.onUploadError("图片上传失败");
                            return;
                        }
                        LogUtils.debug("-------图片上传返回的结果------" + JSON.toJSONString(list));
                        view.onUploadSuccess(list);

                        // The write is started after the view has been told, so it does not delay
                        // onUploadSuccess, and it records the whole reply rather than just the
                        // list.
                        saveErrorLogAsync(uploadUrl + "\n" + JSON.toJSONString(uploadResponse));
                    }
                });
            }
        }).prepare().start();
    }
}

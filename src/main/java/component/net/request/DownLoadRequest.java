/*
 * Download builder that appends params to the URL as a query string and dispatches through
 * DownLoadDispatcher. Both a save path and a file name must be set before dispatch.
 */
package component.net.request;

import android.text.TextUtils;

import component.net.dispatcher.DownLoadDispatcher;
import component.net.dispatcher.IDispatcher;

import java.util.Map;

public class DownLoadRequest extends BaseRequest<DownLoadRequest> {

    private String savePath;
    private String fileName;

    @Override
    public IDispatcher dispatch(){
        // This check runs before initBuilder, so a missing target fails before anything is built.
        if(TextUtils.isEmpty(savePath) || TextUtils.isEmpty(fileName)){
            throw new RuntimeException("文件存储路径或名称不能为空");
        }
        initBuilder();
        buildRequest();
        return new DownLoadDispatcher(savePath,fileName,builder.build());
    }

    @Override
    protected void buildRequest() {
        if (url == null) {
            throw new RuntimeException("请求路径不能为空");
        }
        StringBuilder sd = new StringBuilder();
        if (params != null) {
            if (url.contains("?") && !url.endsWith("?") && !url.endsWith("&")) {
                sd.append("&");
            } else if (!url.contains("?")) {
                sd.append("?");
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sd.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        // Drops the trailing '&' after the last pair. With an empty params map it removes the lone
        // '?', leaving the URL unchanged.
        if (sd.length() > 0) {
            sd.deleteCharAt(sd.length() - 1);
        }

        builder.url(url + sd.toString());
    }

    @Override
    public DownLoadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    @Override
    public DownLoadRequest fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }



}

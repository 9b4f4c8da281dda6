/*
 * Builds a multipart/form-data POST whose parts are the shared params followed by each registered
 * file. addFile and addFiles only record files. Their paths are checked when dispatch calls
 * buildRequest, so a bad path surfaces then as a RuntimeException. A nested RequestBody streams a
 * file while reporting progress through a Handler.
 */
package component.net.request;

import android.os.Handler;

import component.net.callback.DownloadProgressCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class MultiRequest extends BaseRequest<MultiRequest> {

    private List<Mapper<String,String,String>> files;

    @Override
    protected void buildRequest() {
        if(url == null){
            throw new RuntimeException("请求路径不能为空");
        }
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        //参数
        if(params != null){
            for (Map.Entry<String , String> entry : params.entrySet()){
                // Null values are sent as empty form fields.
                if(entry.getValue() == null){
                    multipartBuilder.addFormDataPart(entry.getKey(),"");
                }else{
                    multipartBuilder.addFormDataPart(entry.getKey(),entry.getValue());
                }
            }
        }

        //文件
        if(files != null){
            for(Mapper<String,String,String> mapper : files){
                String key = mapper.key ;
                String mediaType = mapper.mediaType;
                String path = mapper.path;
                File file = new File(path);
                // A missing path or a directory aborts the whole build.
                if(!file.exists()){
                    throw new RuntimeException("文件路径错误" );
                }
                if(!file.isFile()){
                    throw new RuntimeException("必须为具体文件" );
                }
                // The part's filename is the file's own name, not the key.
                multipartBuilder.addFormDataPart(key,file.getName(), RequestBody.create(MediaType.parse(mediaType),file));
            }
        }
        //组装body
        builder.url(url).post(multipartBuilder.build());
    }

    @Override
    public MultiRequest addFile(Mapper<String, String, String> map) {
        if(files == null){
            files = new ArrayList<>();
        }
        files.add(map);
        return this;
    }

    @Override
    public MultiRequest addFiles(List<Mapper<String, String, String>> list) {
        if(files == null){
            files = new ArrayList<>();
        }
        // Appends to any files already added, keeping their order.
        files.addAll(list);
        return this;
    }

    /**
     * 多part
     */
    static class ProgressFileRequestBody extends RequestBody {

        /**
         * These fields are read in writeTo. transferred and lastReported are shared between the
         * writing thread and the runnables the handler runs.
         */
        File file;
        Handler handler;
        MediaType mediaType;
        DownloadProgressCallback callback;

        long transferred = 0;
        long lastReported = 0;

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try{
                source = Okio.source(file);
                Buffer buffer = new Buffer();
                // Copies the file in reads of up to 2048 bytes and posts a progress update after
                // each write.
                for(long readCount ; (readCount = source.read(buffer,2048)) != -1;){
                    sink.write(buffer,readCount);
                    transferred += readCount;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reads transferred when it runs, not when it is posted,
                            // so several queued updates can see the same total; this check reports
                            // each total only once.
                            if(transferred == lastReported){
                                return;
                            }
                            callback.onProgress(transferred,contentLength(),transferred);
                            lastReported = transferred;
                        }
                    });
                }
            }catch (Exception e){
                // A failure while copying is printed and not rethrown; the source is still closed
                // in finally.
                e.printStackTrace();
            }finally {
                if(source != null){
                    try{
                        source.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

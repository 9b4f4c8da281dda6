package component.net.request;

import android.os.Handler;

import component.net.callback.DownloadProgressCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 多part
 */
class MultiRequest$1 extends RequestBody {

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
            for(long readCount ; (readCount = source.read(buffer,2048)) != -1;){
                sink.write(buffer,readCount);
                transferred += readCount;
                // Posted tasks read the shared counter later, so several may see the same value;
                // the lastReported check skips those repeats.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(transferred == lastReported){
                            return;
                        }
                        callback.onProgress(transferred,contentLength(),transferred);
                        lastReported = transferred;
                    }
                });
            }
        }catch (Exception e){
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

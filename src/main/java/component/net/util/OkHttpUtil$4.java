package component.net.util;

import com.alibaba.fastjson.util.IOUtils;

import component.net.callback.DownloadFileCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.deliver.IDeliver;
import component.net.dispatcher.DownLoadDispatcher;
import component.net.exception.NetWorkException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * This is the resuming download callback. It writes into the existing temp file from startOffset
 * onward.
 */
class OkHttpUtil$4 implements Callback {
    DownloadFileCallback callback;
    IDeliver deliver;
    long startOffset;
    DownLoadDispatcher dispatcher;
    OkHttpUtil owner;

    @Override
    public void onFailure(Call call, IOException ioException) {
        owner.logFailure(call, ioException.toString());
        owner.evictPoolOnError(ioException);
        if (call.isCanceled()) {
            if (callback != null) {
                deliver.deliverStart(callback);
            }
        } else {
            if (callback != null) {
                deliver.deliverError(callback, ioException);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        RandomAccessFile fos = null;
        long allLength = -1;
        // The progress count starts at startOffset, so the reported bytes include data saved by
        // earlier attempts.
        long totalReadLength = startOffset;

        try {
            if (!response.isSuccessful()) {
                owner.logFailure(call, "");
                if (callback != null) {
                    deliver.deliverError(callback, new NetWorkException(response.code(), response.message()));
                }
                return;
            }
            owner.onResponseReceived(call, response);
            if (startOffset > 0 && response.code() != 206) {
                // The server sent the whole body instead of the requested range, so writing and
                // counting start again from zero.
                startOffset = 0;
                totalReadLength = 0;
            }
            File saveFileDir = new File(dispatcher.savePath);
            File tempFile = new File(saveFileDir, dispatcher.fileName + ".downloading");
            is = response.body().byteStream();
            // The "rwd" mode writes every content change through to storage, which keeps the
            // partial file usable for a later resume.
            fos = new RandomAccessFile(tempFile, "rwd");
            // Writing begins at startOffset, so the bytes already saved stay in place. Any bytes
            // past the new data are not truncated.
            fos.seek(startOffset);
            allLength = response.body().contentLength();
            // The body length covers only the remaining part, so the offset is added to get the
            // full size. For example, 600 remaining after 400 saved gives 1000. An unknown length
            // stays -1.
            allLength = allLength > 0 ? (allLength + startOffset) : -1;
            byte[] bytes = new byte[2048];
            int lens = -1;
            long currentTime = System.currentTimeMillis();
            int percent = 1;
            while ((lens = is.read(bytes)) != -1) {
                fos.write(bytes, 0, lens);
                if (callback != null) {
                    if (callback instanceof DownloadProgressCallback) {
                        totalReadLength += (lens != -1 ? lens : 0);
                        if (allLength == -1) {
                            // When the total is unknown, a fake percent is sent about once a
                            // second and is held at 99 or below.
                            if (System.currentTimeMillis() - currentTime > 1000) {
                                currentTime = System.currentTimeMillis();
                                if (percent == 100) {
                                    percent = 99;
                                }
                                deliver.deliverProgress(((DownloadProgressCallback) callback),
                                        totalReadLength, allLength, percent++);
                            }
                        } else {
                            if (System.currentTimeMillis() - currentTime > 300) {
                                currentTime = System.currentTimeMillis();
                                final long bytesRead = totalReadLength;
                                final long contentLength = allLength;
                                final DownloadProgressCallback progressCallback = ((DownloadProgressCallback) callback);
                                owner.reportProgress(bytesRead, contentLength, deliver, progressCallback);
                            }
                        }
                    }
                }
            }
            // The rename happens only after the read loop reaches end of stream, and its result is
            // not checked.
            tempFile.renameTo(new File(saveFileDir, dispatcher.fileName));
            if (callback != null) {
                if (callback instanceof DownloadProgressCallback) {
                    deliver.deliverProgress(((DownloadProgressCallback) callback),
                            totalReadLength, allLength, 100);
                }
                deliver.deliverCancel(callback);
            }
        } catch (Exception ex) {
            owner.logFailure(call, ex.toString());
            owner.evictPoolOnError(ex);
            if (callback != null) {
                // A socket error reports the bytes reached so far and then deliverStart, so the
                // caller can resume from that offset.
                if (ex instanceof SocketException) {
                    if (callback instanceof DownloadProgressCallback) {
                        owner.reportProgress(totalReadLength, allLength, deliver, (DownloadProgressCallback) callback);
                    }
                    deliver.deliverStart(callback);
                } else {
                    deliver.deliverError(callback, ex);
                }
            }
        } catch (Throwable throwable) {
            owner.logFailure(call, throwable.toString());
            throwable.printStackTrace();
        } finally {
            // The file, the stream and the response are closed on every path, including the early
            // return for a non-2xx response.
            IOUtils.close(fos);
            IOUtils.close(is);
            if (response != null) {
                response.close();
            }
        }
    }
}

/*
 * Writes a string to a file in the directory given by RequestUtil.getStoragePath(), either
 * appending it or replacing the file's contents. The caller fills the package-visible fields
 * before the task runs. In append mode a file that grows past 200 lines is cut back to the newest
 * content. IO errors are printed and not thrown.
 */
package component.net.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

class FileWriteTask implements Runnable
{

    /**
     * fileName is resolved relative to the storage directory; content is encoded with the platform
     * default charset by getBytes().
     */
    String fileName, content;
    boolean addNewLine, append;

    @Override
    public void run()
    {

        String path = RequestUtil.getStoragePath();
        File errorFile = null;
        if (!TextUtils.isEmpty(fileName))
        {
            errorFile = new File(path + File.separator + fileName);
        }

        FileOutputStream fileOutputStream = null;
        RandomAccessFile raf = null;
        try
        {
            if (append)
            {
                raf = new RandomAccessFile(errorFile, "rw");
                // Seeking to the current length makes the writes below land after the existing
                // bytes instead of overwriting the start of the file.
                long fileLen = errorFile.length();
                raf.seek(fileLen);
                raf.write(content.getBytes());
                if (addNewLine)
                {
                    raf.write("\n".getBytes());
                }

                // Past 200 lines the file is overwritten with the latest content only
                if (RequestUtil.countLines(errorFile) > 200)
                {
                    // A FileOutputStream opened without the append flag truncates the file, so
                    // only content remains, without the trailing newline.
                    fileOutputStream = new FileOutputStream(errorFile);
                    fileOutputStream.write(content.getBytes());
                    fileOutputStream.flush();
                }
            }
            else
            {
                fileOutputStream = new FileOutputStream(errorFile);
                fileOutputStream.write(content.getBytes());
                fileOutputStream.flush();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // The append branch can leave both streams open, so each is closed separately.
                if (raf != null)
                {
                    raf.close();
                }
                if (fileOutputStream != null)
                {
                    fileOutputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();

            }
        }

    }
}

/*
 * Builds cache-directory paths for network error logs and a zip archive, and writes and deletes
 * the files behind them. The cache directory path is looked up lazily from the application the
 * first time any path getter runs, and then reused. Error files go under
 * cache/network_error/<yyyy-MM-dd>/<yyyy-MM-dd HH-mm-ss-SSS>.txt, which groups them by day and
 * orders them by timestamp. The zip path sits directly in the cache directory, beside the
 * network_error folder rather than inside it. Callers reach the methods through the lazily created
 * shared instance.
 */
package component.net.util;

import component.toolkit.utils.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetworkErrorSaveUtil
{
    /**
     * Created on the first getInstance call, under a lock on the class.
     */
    private static NetworkErrorSaveUtil instance;

    /**
     * cacheDirPath stays null until initCacheDir runs; folderName is the subfolder of the cache
     * directory that holds the error files.
     */
    private String cacheDirPath, folderName = "network_error";

    private NetworkErrorSaveUtil()
    {
        cacheDirPath = null;
    }

    public static NetworkErrorSaveUtil getInstance()
    {
        if (instance == null)
        {
            synchronized (NetworkErrorSaveUtil.class)
            {
                if (instance == null)
                {
                    instance = new NetworkErrorSaveUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Creates any missing parent directories, then an empty file. An existing file is left
     * unchanged because createNewFile does nothing in that case. IO failures are printed and not
     * reported to the caller.
     */
    public void createFile(String zipPath)
    {
        try
        {
            File file = new File(zipPath);
            if (!file.getParentFile().exists())
            {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清空文件夹
     *
     * @param path 文件夹路径
     */

    public boolean deleteDirectoryContents(String path)
    {
        // Removes what the directory contains but keeps the directory itself. Returns false when
        // the path is missing or is not a directory.
        File dir = new File(path);
        if (!dir.exists())
        {
            return false;
        }
        if (!dir.isDirectory())
        {
            return false;
        }
        // 删除文件夹里的所有内容
        String[] tmp = dir.list();
        for (String s : tmp)
        {
            File temp = null;
            // Avoids a doubled separator when the caller's path already ends with one.
            if (path.endsWith(File.separator))
            {
                temp = new File(path + s);
            }
            else
            {
                temp = new File(path + File.separator + s);
            }
            if (temp.isFile())
            {
                temp.delete();
            }
            if (temp.isDirectory())
            {
                // The subdirectory is emptied before it is deleted, because File.delete does not
                // remove a directory that still has entries.
                deleteDirectoryContents(path + "/" + s);
                deleteFile(path + "/" + s);
            }
        }
        return true;
    }

    public void deleteFile(String zipFilePath)
    {
        try
        {
            File file = new File(zipFilePath);
            file.delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so a path getter can be chained after it.
     */
    public NetworkErrorSaveUtil initCacheDir()
    {
        if (cacheDirPath == null)
        {
            cacheDirPath = App.getInstance().application.getCacheDir().getPath();
        }
        return this;
    }


    public String buildErrorFilePath()
    {
        if (cacheDirPath == null)
        {
            initCacheDir();
        }
        // The millisecond pattern keeps file names distinct between calls made in different
        // milliseconds.
        String time = formatTime("yyyy-MM-dd HH-mm-ss-SSS");
        String date = formatTime("yyyy-MM-dd");
        String folderPath = getErrorDirPath();
        return folderPath + "/" + date + "/" + time + ".txt";
    }


    public String getErrorDirPath()
    {
        if (cacheDirPath == null)
        {
            initCacheDir();
        }
        return cacheDirPath + "/" + folderName;
    }


    /**
     * Formats the current time in the default locale and time zone. Returns "" if SimpleDateFormat
     * rejects the pattern.
     */
    public String formatTime(String parameter)
    {
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(parameter);
            long time = System.currentTimeMillis();
            Date date = new Date(time);
            String format = sdf.format(date);
            return format;
        }
        catch (Exception e)
        {
            return "";
        }
    }


    /**
     * Keeping the zip outside network_error means zipping that folder does not pull the archive
     * into itself.
     */
    public String getZipFilePath()
    {
        if (cacheDirPath == null)
        {
            initCacheDir();
        }
        return cacheDirPath + "/errorFile.zip";
    }

    /**
     * Creates the file and its parent directories, then overwrites the file with data encoded as
     * UTF-8. Returns false if any step throws.
     */
    public boolean writeTextFile(String filePath, String data)
    {
        try
        {
            createFile(filePath);
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            fileOutputStream.write(data.getBytes(StandardCharsets.UTF_8));
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

}

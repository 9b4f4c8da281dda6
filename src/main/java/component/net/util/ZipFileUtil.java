/*
 * Zips a folder into a single archive file by walking its tree recursively. zipFolder checks that
 * the folder has entries and creates the target file through NetworkErrorSaveUtil.createFile. It
 * then opens a ZipOutputStream and hands the folder to compressFile. compressFile writes one entry
 * per regular file and recurses into subfolders, building entry names from the parent entry name
 * and the child's name. Folders with no files add no entries, so empty directories are not in the
 * archive. The utility is reached through a lazily created shared instance.
 */
package component.net.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileUtil
{

    /**
     * Created on the first getInstance call.
     */
    private static ZipFileUtil instance;

    private ZipFileUtil()
    {
    }

    /**
     * 递归压缩文件夹
     *
     * @param srcFile 原文件
     * @param zipOut  压缩输出流
     * @param entry   压缩实体路径
     * @param bRoot   是否保留根目录路径
     */
    private void compressFile(File srcFile, ZipOutputStream zipOut, String entry, boolean bRoot) throws Exception
    {
        // A new 2 KB buffer is allocated on each call and reused for every read of one file.
        byte[] buf = new byte[2048];
        if (srcFile.isFile()) // 判断是文件还是文件夹
        {
            // 打包文件
            ZipEntry zipEntry = new ZipEntry(entry);
            // Each entry must be closed before the next putNextEntry; closeEntry below does that
            // after the copy loop.
            zipOut.putNextEntry(zipEntry); // 向 zip 输出流中添加一个 zip 实体，构造器中实体路径
            int len;
            FileInputStream in = new FileInputStream(srcFile);
            while ((len = in.read(buf)) != -1)
            {
                zipOut.write(buf, 0, len);
            }
            zipOut.closeEntry();
            in.close();
        }
        else
        {
            File[] listFiles = srcFile.listFiles();
            if (listFiles == null || listFiles.length == 0) // 空文件夹的处理
            {
                // 没有文件，不压缩
            }
            else
            // 非空文件夹的处理
            {
                for (File file : listFiles)
                {
                    // 递归压缩
                    if (bRoot)
                    {
                        // With keepRootFolder true and a folder named network_error holding
                        // d/a.txt, the entry becomes network_error/d/a.txt.
                        compressFile(file, zipOut, entry + "/" + file.getName(), true);
                    }
                    else
                    {
                        // Without the root, top-level entries are named by their bare file name and
                        // deeper entries keep their path below the root.
                        compressFile(file, zipOut, file.getName(), true);
                    }
                }
            }
        }

    }


    public static ZipFileUtil getInstance()
    {
        if (instance == null)
        {
            // The lock is NetworkErrorSaveUtil.class, so this and NetworkErrorSaveUtil.getInstance
            // share one monitor.
            synchronized (NetworkErrorSaveUtil.class)
            {
                if (instance == null)
                {
                    instance = new ZipFileUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Returns false when listFiles gives null, which covers a missing path or a non-directory, and
     * also when the folder is empty.
     */
    private boolean hasFiles(File folder)
    {
        File[] listFiles = folder.listFiles();
        if (listFiles == null || listFiles.length == 0) // 空文件夹的处理
        {
            return false;
        }
        return true;
    }


    /**
     * Returns false when the folder is missing or empty, or when compression throws; otherwise true.
     */
    public boolean zipFolder(String folderPath, String zipFilePath, boolean keepRootFolder)
    {
        File folder = new File(folderPath);
        if (!hasFiles(folder))
        {
            return false;
        }
        long startTime = System.currentTimeMillis();
        ZipOutputStream zos = null;
        try
        {
            // Makes sure the zip's parent directories exist before the output stream opens.
            NetworkErrorSaveUtil.getInstance().createFile(zipFilePath);
            FileOutputStream fileOutputStream = new FileOutputStream(zipFilePath);
            zos = new ZipOutputStream(fileOutputStream);
            // The folder's own name is the root entry name; keepRootFolder decides whether
            // children are prefixed with it.
            compressFile(folder, zos, folder.getName(), keepRootFolder);

            long endTime = System.currentTimeMillis();
            System.out.println("压缩完成，耗时：" + (endTime - startTime) + " ms");
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (zos != null)
            {
                try
                {
                    // Closing the stream writes the archive's end records; the zip file is not
                    // complete until this runs.
                    zos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}

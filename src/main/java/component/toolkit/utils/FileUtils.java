/*
 * Copies one file to another by a FileChannel transfer, creating the target when it is absent, and
 * reports success as a boolean instead of throwing.
 */
package component.toolkit.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class FileUtils {

    private static final char FILE_SEP = File.separatorChar;
    private static final Charset U_TF_8 = Charset.forName("UTF-8");

    private FileUtils() {
        // AssertionError blocks instances, even through reflection.
        throw new AssertionError();
    }

    /**
     * 复制文件 <br/>
     * <br/>
     * 复制文件前，已加入文件存在判断，所以不必多加文件判断
     *
     * @param srcFile - 源文件
     * @param desFile - 目标文件
     * @return 返回布尔值，true 为成功，false为失败
     */
    public static boolean copyFile(File srcFile, File desFile) {
        // A null or missing source, or a null target, fails with false before any file is created.
        if (srcFile == null || !srcFile.exists() || desFile == null) {
            return false;
        }

        if (!desFile.exists()) {
            try {
                // A failure to create the target is logged and ends the copy with false.
                desFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            // Opening FileOutputStream truncates an existing target, so the copy replaces its
            // content rather than appending.
            fos = new FileOutputStream(desFile);
            inChannel = fis.getChannel();
            outChannel = fos.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and on failure alike, so both channels and streams are released
            // before the boolean is returned.
            CloseUtils.closeIO(inChannel, fis, outChannel, fos);
        }
        return true;
    }
}

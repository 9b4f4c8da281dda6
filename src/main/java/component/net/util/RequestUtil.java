/*
 * Finds a writable storage directory and counts the lines in a file. getStoragePath gets the
 * Context through ComponentTransfer under the key "appContext" and returns "" if that lookup
 * yields no provider or no context. When write permission is granted and external storage is
 * mounted, it prefers the app's external files directory. If that directory does not exist, it
 * builds Android/data/<package>/files by hand. If neither gives a path, it falls back to internal
 * storage.
 */
package component.net.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import component.interfaces.ComponentTransfer;
import component.interfaces.IAppContext;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;

public class RequestUtil
{

    public static String getStoragePath()
    {
        String path = "";

        IAppContext contextProvider = ComponentTransfer
                .getInstance()
                .resolveAppContext("appContext");

        if (contextProvider == null)
        {
            return path;
        }

        Context context = contextProvider.AppContext();
        if (context == null)
        {
            return path;
        }

        // Both checks must pass before external storage is tried; otherwise path stays empty and
        // internal storage is used below.
        if (hasStoragePermission(context) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File file = context.getExternalFilesDir("");
            if (file != null && file.exists())
            {
                path = file.getAbsolutePath();
            }
            else
            {
                // Rebuilds the usual app-specific external path under the storage root and creates
                // it if needed.
                file = new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"),
                        "data"),
                        context.getPackageName());
                file = new File(file, "files");
                if (file.exists() || file.mkdirs())
                {
                    path = file.getAbsolutePath();
                }
            }
        }

        // This also covers mkdirs failing above, so a non-null Context always yields some path.
        if (TextUtils.isEmpty(path))
        {
            path = context.getFilesDir().getAbsolutePath();
        }

        return path;
    }

    /**
     * Counts lines by reading the file through to the end. Returns 0 for an empty file and also
     * when reading fails, so callers cannot tell the two apart.
     */
    static int countLines(File file)
    {
        try
        {
            int lines = 0;
            FileReader fileReader = new FileReader(file);
            LineNumberReader lineNumberReader = new LineNumberReader(fileReader);

            String line = lineNumberReader.readLine();

            while (line != null)
            {
                lines++;
                line = lineNumberReader.readLine();
            }

            lineNumberReader.close();
            fileReader.close();

            return lines;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    private static boolean hasStoragePermission(Context context)
    {
        // Covers both the app's own grant and that of an IPC caller.
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        if (perm == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}

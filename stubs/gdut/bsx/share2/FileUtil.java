package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the share library's file helper: a content Uri that another app can read, through the
 * support library's FileProvider that the manifest declares under the authority package + ".fileprovider".
 */
public class FileUtil {

    public static Uri getFileUri(Context context, String shareContentType, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}

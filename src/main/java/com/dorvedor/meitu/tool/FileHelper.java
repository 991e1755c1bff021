/*
 * Copies files through one stream helper. copyAssetsToSD lists an asset folder and passes each
 * file through copy into a folder under external storage, and callers also use copy on its own for
 * any stream.
 */
package com.dorvedor.meitu.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 中的文件复制到外部存储
 */
public class FileHelper {
    private final Context context;

    private FileHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns a new helper on every call; nothing is cached.
     */
    public static FileHelper getInstance(Context context) {
        return new FileHelper(context);
    }

    /**
     * Copies each file of the asset folder assetDir to sdDir under external storage.
     */
    public void copyAssetsToSD(String assetDir, String sdDir) {
        File dir = new File(Environment.getExternalStorageDirectory(), sdDir);
        dir.mkdirs();
        try {
            for (String name : context.getAssets().list(assetDir)) {
                copy(context.getAssets().open(assetDir + File.separator + name), new File(dir, name));
            }
        } catch (IOException e) {
            // The first failure ends the loop, so files after it are not copied.
            e.printStackTrace();
        }
    }

    /**
     * Copies in to out and closes in.
     */
    public static void copy(InputStream in, File out) throws IOException {
        // Both streams close when the block is left, even when a read or write throws.
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                // Writes only the n bytes read: a 10000-byte file goes out as 8192 bytes, then
                // 1808.
                output.write(buffer, 0, n);
            }
        }
    }
}

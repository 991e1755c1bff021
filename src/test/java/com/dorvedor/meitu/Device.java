package com.dorvedor.meitu;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part, done by the host: one card for every test (Config.APP_DIR is read once), an ABI
 * that FFmpegAndroid ships no binary for, Debian's ffmpeg where the library runs its binary, media
 * rows, and waiting for ffmpeg's background work.
 */
public class Device {
    static final File CARD = new File("target/sdcard").getAbsoluteFile();

    public static void setUp() throws Exception {
        new ProcessBuilder("rm", "-rf", CARD.getPath()).start().waitFor();
        CARD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(CARD.toPath());
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "riscv64");
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        File binary = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ffmpeg");
        binary.getParentFile().mkdirs();
        Files.createSymbolicLink(binary.toPath(), new File("/usr/bin/ffmpeg").toPath());
    }

    /** Runs Debian's ffmpeg (or ffprobe, when args[0] is "ffprobe") and returns what it printed. */
    public static String ffmpeg(String... args) throws Exception {
        boolean probe = args[0].equals("ffprobe");
        String[] cmd = probe ? args : concat(new String[]{"ffmpeg", "-loglevel", "error", "-y"}, args);
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** Adds a row named name to the device's media store and makes its file from a lavfi input. */
    public static String addMedia(Uri table, String name, String lavfi) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        Cursor cursor = resolver.query(resolver.insert(table, values), new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        ffmpeg("-f", "lavfi", "-i", lavfi, "-t", "6", "-frames:v", "1", file.getPath());
        return file.getPath();
    }

    /** Runs the main looper, 50 ms at a time, until done is true, or fails after a minute. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}

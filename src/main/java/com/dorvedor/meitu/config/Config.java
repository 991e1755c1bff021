package com.dorvedor.meitu.config;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 目录与 ffmpeg 命令配置
 */
public class Config {
    // 应用在外部存储上的目录
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DD";
    // 截取后的临时音频
    public static final String RINGTONE_TEMP = "ringtone_temp";
    // 合成幻灯片视频的图片帧
    public static final String PIC_TEMP = "pic_temp";

    /**
     * A path for name in folder under APP_DIR; the folder is made if missing.
     */
    public static String getCatchPath(String folder, String name) {
        File dir = new File(APP_DIR, folder);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Cuts in to the range {fromMs, toMs} into out. The callers pass 0 for flag, which is kept for them.
     */
    public static String[] CMD_CUT_AUDIO(String in, String out, int[] range, int flag) {
        return new String[]{"-y", "-i", in, "-ss", String.valueOf(range[0] / 1000f),
                "-t", String.valueOf((range[1] - range[0]) / 1000f), "-vn", out};
    }

    /**
     * Gives the video's picture the audio as its sound, ms long, into out.
     */
    public static String[] getAUDIO_ADD_VIDEO_CMD_TEST(String video, String audio, int ms, String out) {
        return new String[]{"-y", "-i", video, "-i", audio, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-c:a", "aac", "-t", String.valueOf(ms / 1000f), out};
    }

    /**
     * A slideshow of the frames, each shown seconds long, scaled and padded to 720x1280, into out.
     */
    public static String[] getPICS_TO_VIDEO_CMD(List<String> frames, int seconds, String out) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < frames.size(); i++) {
            Collections.addAll(cmd, "-loop", "1", "-t", String.valueOf(seconds), "-i", frames.get(i));
            filter.append('[').append(i).append("]scale=720:1280:force_original_aspect_ratio=decrease,")
                    .append("pad=720:1280:(ow-iw)/2:(oh-ih)/2,setsar=1[v").append(i).append("];");
        }
        for (int i = 0; i < frames.size(); i++) {
            filter.append("[v").append(i).append(']');
        }
        filter.append("concat=n=").append(frames.size()).append(":v=1:a=0,format=yuv420p[v]");
        Collections.addAll(cmd, "-filter_complex", filter.toString(), "-map", "[v]", "-r", "25", out);
        return cmd.toArray(new String[0]);
    }
}

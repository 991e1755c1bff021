/*
 * Variant of the tab list that shows the device's audio files from the media store instead of the
 * ten built-in tracks. Each tap is reported with the file's path as well as its position.
 */
package com.dorvedor.meitu.fragment;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地音乐：设备上的音频文件
 */
public class TabFragment2 extends TabFragment {
    /**
     * Separate from the parent's listener: this class's onItemClick hook uses only this one, so a
     * listener set through the parent's method is never called.
     */
    private ListOnItemClickListener listener;

    public interface ListOnItemClickListener {
        void onItemClick(int position, String path);
    }

    public void setOnItemClickListener(ListOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    List<Map<String, Object>> loadListData() {
        List<Map<String, Object>> listData = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<>();
                // Numbered from the count of rows already added, so the first file shows "1、".
                map.put("index", (listData.size() + 1) + "、");
                map.put("audio_name", cursor.getString(0));
                map.put("audioPath", cursor.getString(1));
                listData.add(map);
            }
            cursor.close();
        }
        return listData;
    }

    @Override
    void onItemClick(int position, Map<String, Object> row) {
        if (listener != null) {
            // The path comes from the "audioPath" key that loadListData stored for this row.
            listener.onItemClick(position, row.get("audioPath").toString());
        }
    }
}

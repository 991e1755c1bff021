package com.dorvedor.meitu.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvedor.meitu.R;
import com.dorvedor.meitu.adapter.ListviewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地音乐：设备上的音频文件
 */
public class TabFragment2 extends Fragment {
    private ListOnItemClickListener listener;

    public interface ListOnItemClickListener {
        void onItemClick(int position, String path);
    }

    public void setOnItemClickListener(ListOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_tab, container, false);
        final List<Map<String, Object>> listData = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<>();
                map.put("index", (listData.size() + 1) + "、");
                map.put("audio_name", cursor.getString(0));
                map.put("audioPath", cursor.getString(1));
                listData.add(map);
            }
            cursor.close();
        }
        final ListviewAdapter adapter = new ListviewAdapter(getContext(), listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(i, listData.get(i).get("audioPath").toString());
                }
            }
        });
        return listView;
    }
}

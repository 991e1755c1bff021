/*
 * A list fragment of ten numbered tracks with a selection highlight and a click callback.
 * onCreateView fills a ListviewAdapter from loadListData; a tap highlights the row and calls the
 * onItemClick hook, which passes the position to the listener set here. Both hooks are
 * package-private, so a subclass can supply other rows and report more than the position.
 */
package com.dorvedor.meitu.fragment;

import android.os.Bundle;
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
 * 内置音乐：十首自带的音乐，顺序与 AddAudioActivity.setListData 一致
 */
public class TabFragment extends Fragment {
    /**
     * Null until set; taps made before then reach no one.
     */
    private ListOnItemClickListener listener;

    public interface ListOnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ListOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The rows, each with "index" and "audio_name".
     */
    List<Map<String, Object>> loadListData() {
        List<Map<String, Object>> listData = new ArrayList<>();
        // Counts from 1, so position 0 shows "1、" and "audio_1".
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("index", i + "、");
            map.put("audio_name", "audio_" + i);
            listData.add(map);
        }
        return listData;
    }

    /**
     * Hook called for each tap; row is unused here, but it lets a subclass read extra keys it put
     * into the map.
     */
    void onItemClick(int position, Map<String, Object> row) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the fragment_tab layout must be a ListView.
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_tab, container, false);
        final List<Map<String, Object>> listData = loadListData();
        final ListviewAdapter adapter = new ListviewAdapter(getContext(), listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelectedPosition(i);
                adapter.notifyDataSetChanged();
                TabFragment.this.onItemClick(i, listData.get(i));
            }
        });
        return listView;
    }
}

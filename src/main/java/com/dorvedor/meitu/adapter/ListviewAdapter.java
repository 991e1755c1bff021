/*
 * ListView adapter over rows held as maps. Each row shows its "index" and "audio_name" values, and
 * the row whose position equals selectedPosition is drawn in the accent color, while the rest are
 * black.
 */
package com.dorvedor.meitu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvedor.meitu.R;

import java.util.List;
import java.util.Map;

/**
 * 音乐列表适配器，每行显示 "index" 与 "audio_name"，选中的一行高亮
 */
public class ListviewAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> listData;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted until one is
     * picked.
     */
    private int selectedPosition = -1;

    public ListviewAdapter(Context context, List<Map<String, Object>> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * Does not redraw; callers follow it with notifyDataSetChanged, as TabFragment does.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
        }
        TextView index = convertView.findViewById(R.id.item_index);
        TextView name = convertView.findViewById(R.id.item_audio_name);
        // String.valueOf turns a missing key into the text "null" instead of failing.
        index.setText(String.valueOf(listData.get(position).get("index")));
        name.setText(String.valueOf(listData.get(position).get("audio_name")));
        // Both texts get a color on every call, because a recycled row may still carry the accent
        // color of an earlier selection.
        int color = position == selectedPosition ? context.getResources().getColor(R.color.colorAccent) : Color.BLACK;
        index.setTextColor(color);
        name.setTextColor(color);
        return convertView;
    }
}

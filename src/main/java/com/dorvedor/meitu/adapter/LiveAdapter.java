/*
 * RecyclerView adapter over live categories. Each row shows a LiveModel's title and its cover
 * image, taken from a drawable resource ID. A click reports the row's current position to the
 * registered listener.
 */
package com.dorvedor.meitu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvedor.meitu.R;
import com.dorvedor.meitu.model.LiveModel;

import java.util.ArrayList;

/**
 * 直播分类适配器，每项显示封面与标题
 */
public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up once it calls
     * notifyDataSetChanged.
     */
    private final ArrayList<LiveModel> liveModels;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * Only the position is passed, so the listener needs the same list to know which category
         * was tapped.
         */
        void onItemClick(int position);
    }

    public LiveAdapter(Context context, ArrayList<LiveModel> liveModels) {
        this.context = context;
        this.liveModels = liveModels;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain iv_live_cover and tv_live_title for ViewHolder.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_recylerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LiveModel liveModel = liveModels.get(position);
        holder.cover.setImageResource(liveModel.getLiveCoverImageID());
        holder.title.setText(liveModel.getLiveCategoryTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens rather than captured at bind,
                    // because rows can move after binding; clicks are ignored while no listener is
                    // set.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_live_cover);
            title = itemView.findViewById(R.id.tv_live_title);
        }
    }
}

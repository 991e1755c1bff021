/*
 * RecyclerView adapter over a list of video paths. Each row is inflated from the layout passed in
 * and shows its path loaded by Glide into the thumbnail view. A click reports the row's position
 * and path to the registered listener.
 */
package com.dorvedor.meitu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvedor.meitu.R;

import java.util.ArrayList;

/**
 * 视频列表适配器，每项显示视频的缩略图
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final because setVideoPaths swaps it; getItemCount and onBindViewHolder always read the
     * current list.
     */
    private ArrayList<String> videoPaths;
    private final int itemLayout;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View v, int position, String videoPath);
    }

    public GalleryAdapter(Context context, ArrayList<String> videoPaths, int itemLayout) {
        this.context = context;
        this.videoPaths = videoPaths;
        this.itemLayout = itemLayout;
    }

    /**
     * Only replaces the list; the caller must then call notifyDataSetChanged for the rows to
     * change.
     */
    public void setVideoPaths(ArrayList<String> videoPaths) {
        this.videoPaths = videoPaths;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain iv_video_thumb, which ViewHolder looks up.
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String videoPath = videoPaths.get(position);
        Glide.with(context).load(videoPath).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, since rows may have moved after binding,
                    // while the path was fixed when the row was bound; with no listener set the
                    // click does nothing.
                    onItemClickListener.OnItemClick(v, holder.getAdapterPosition(), videoPath);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_video_thumb);
        }
    }
}

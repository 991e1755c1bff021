/*
 * Item decoration that gives every item of a RecyclerView a right-hand gap of space pixels and no
 * other offset.
 */
package com.dorvedor.meitu.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向视频列表的间距：每项右侧留出 space
 */
public class LaunchSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LaunchSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }
}

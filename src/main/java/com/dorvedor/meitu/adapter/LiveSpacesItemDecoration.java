/*
 * Item decoration that insets every RecyclerView item by the same amount on all four sides.
 */
package com.dorvedor.meitu.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 直播网格的间距：每项四周留出 space 的一半，相邻两项之间正好一个 space
 */
public class LiveSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public LiveSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This uses integer division: space 20 gives 10 per side and 20 between neighbours, while
        // an odd 15 gives 7 per side and 14 between.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}

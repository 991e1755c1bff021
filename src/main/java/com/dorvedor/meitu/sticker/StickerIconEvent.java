/*
 * Callback contract for the down, move and up touches on a sticker icon, each passed the owning
 * StickerView.
 */
package com.dorvedor.meitu.sticker;

import android.view.MotionEvent;

/**
 * 贴纸图标的触摸事件回调
 */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);

}

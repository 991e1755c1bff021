/*
 * A plain View with only the context constructor and no behavior added.
 */
package com.dorvedor.meitu.sticker;

import android.content.Context;
import android.view.View;

/**
 * 贴纸视图
 */
public class StickerView extends View {

    public StickerView(Context context) {
        super(context);
    }
}

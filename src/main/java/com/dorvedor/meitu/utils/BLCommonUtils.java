package com.dorvedor.meitu.utils;

import android.content.Context;

/**
 * 常用工具类
 */
public class BLCommonUtils {
    /**
     * Always returns a fixed name; the context argument is never read.
     */
    public static String getApplicationName(Context mContext) {
        return "meitumeiyin";
    }
}

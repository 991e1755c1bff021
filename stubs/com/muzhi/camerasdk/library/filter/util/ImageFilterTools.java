package com.muzhi.camerasdk.library.filter.util;

import android.content.Context;

import com.muzhi.camerasdk.library.filter.GPUImageFilter;

/**
 * Stand-in for the camera SDK's filter factory: the GL filters are not rebuilt, so each type gives a
 * plain filter.
 */
public class ImageFilterTools {

    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_INKWELL, I_LOMO, I_LORDKELVIN, I_NASHVILLE, I_RISE, I_VALENCIA, I_WALDEN, I_XPROII
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        return new GPUImageFilter();
    }
}

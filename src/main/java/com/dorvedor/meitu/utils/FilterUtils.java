/*
 * Builds the list of selectable filter effects and applies a chosen filter type to a GPUImageView.
 * getEffectList returns entries that pair a localized name, a preview drawable and a filter type.
 * addFilter takes one of those types and sets the matching filter on the view. A null type stands
 * for the unfiltered original image.
 */
package com.dorvedor.meitu.utils;

import android.content.Context;

import com.muzhi.camerasdk.library.filter.GPUImageFilter;
import com.muzhi.camerasdk.library.filter.GPUImageView;
import com.muzhi.camerasdk.library.filter.util.ImageFilterTools;
import com.dorvedor.meitu.R;
import com.dorvedor.meitu.model.Filter_Effect_Info;

import java.util.ArrayList;

public class FilterUtils {
    /**
     * Returns a new list of 13 entries on each call, in a fixed order, so a list index matches the
     * display position of that effect.
     */
    public static ArrayList<Filter_Effect_Info> getEffectList(Context mContext) {
        ArrayList<Filter_Effect_Info> listFilterInfo = new ArrayList<Filter_Effect_Info>();
        // The first entry has a null filter type, which addFilter turns into the base
        // GPUImageFilter and so shows the original image.
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_yt), R.drawable.camerasdk_filter_normal, null));
        // Each later entry pairs a string resource and a preview drawable with one
        // ImageFilterTools filter type.
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_cx), R.drawable.camerasdk_filter_in1977, ImageFilterTools.FilterType.I_1977));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_ly), R.drawable.camerasdk_filter_amaro, ImageFilterTools.FilterType.I_AMARO));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_dy), R.drawable.camerasdk_filter_brannan, ImageFilterTools.FilterType.I_BRANNAN));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_ys), R.drawable.camerasdk_filter_early_bird, ImageFilterTools.FilterType.I_EARLYBIRD));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_hb), R.drawable.camerasdk_filter_inkwell, ImageFilterTools.FilterType.I_INKWELL));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_gx), R.drawable.camerasdk_filter_lomo, ImageFilterTools.FilterType.I_LOMO));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_hy), R.drawable.camerasdk_filter_lord_kelvin, ImageFilterTools.FilterType.I_LORDKELVIN));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_bj), R.drawable.camerasdk_filter_nashville, ImageFilterTools.FilterType.I_NASHVILLE));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_sx), R.drawable.camerasdk_filter_rise, ImageFilterTools.FilterType.I_RISE));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_yy), R.drawable.camerasdk_filter_valencia, ImageFilterTools.FilterType.I_VALENCIA));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_rx), R.drawable.camerasdk_filter_walden, ImageFilterTools.FilterType.I_WALDEN));
        listFilterInfo.add(new Filter_Effect_Info(mContext.getString(R.string.camerasdk_xc), R.drawable.camerasdk_filter_xproii, ImageFilterTools.FilterType.I_XPROII));
        return listFilterInfo;
    }

    /**
     * 为图片设置滤镜，filterType 为 null 时使用原图滤镜
     */
    public static void addFilter(Context mContext, ImageFilterTools.FilterType filterType, GPUImageView mGPUImageView) {
        GPUImageFilter filter = null;
        // A null type skips the type lookup and uses the plain base filter, which is what the
        // first effect entry depends on.
        if (null == filterType) {
            filter = new GPUImageFilter();
        } else {
            filter = ImageFilterTools.createFilterForType(mContext, filterType);
        }
        // The view swaps in the new filter for its current one, so switching effects needs no
        // separate reset step.
        mGPUImageView.setFilter(filter);
    }
}

/*
 * Plain holder that pairs a filter's display name and icon resource with its ImageFilterTools
 * filter type; its fields are public and mutable.
 */
package com.dorvedor.meitu.model;

import com.muzhi.camerasdk.library.filter.util.ImageFilterTools;

/**
 * 滤镜效果：名称、图标与滤镜类型
 */
public class Filter_Effect_Info {
    public String name;
    public int iconRes;
    public ImageFilterTools.FilterType filterType;

    public Filter_Effect_Info(String name, int iconRes, ImageFilterTools.FilterType filterType) {
        this.name = name;
        this.iconRes = iconRes;
        this.filterType = filterType;
    }
}

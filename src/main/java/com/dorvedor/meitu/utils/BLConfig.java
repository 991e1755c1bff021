/*
 * Holds the status bar, toolbar and primary colors, with chainable setters that each return this
 * instance.
 */
package com.dorvedor.meitu.utils;

import android.graphics.Color;

/**
 * 界面颜色配置类
 */
public class BLConfig {

    public int STATUS_BAR_COLOR = Color.parseColor("#372d54");
    public int TOOL_BAR_COLOR = Color.parseColor("#372d54");
    /**
     * Copied once when the object is built, so a later toolBarColor call leaves the primary color
     * unchanged.
     */
    public int PRIMARY_COLOR = TOOL_BAR_COLOR;

    public BLConfig statusBarColor(int color) {
        this.STATUS_BAR_COLOR = color;
        return this;
    }

    public BLConfig toolBarColor(int color) {
        this.TOOL_BAR_COLOR = color;
        return this;
    }

    public BLConfig primaryColor(int color) {
        this.PRIMARY_COLOR = color;
        return this;
    }

}

/*
 * Launches the built-in photo picker activity for a result, and tags it with a fixed request code
 * so the caller can match the returned result.
 */
package com.dorvedor.meitu.model;

import android.app.Activity;

import com.dorvedor.meitu.activity.activity.BLPhotoPickActivity;
import com.dorvedor.meitu.utils.ActivityUtils;

/**
 * 内置图片选择器的启动入口
 */

public class BLPickerParam {
    /**
     * The caller compares this value against the request code in its result callback.
     */
    static public final int REQUEST_CODE_PHOTO_PICKER = 4099;

    static public void startActivity(Activity activity) {
        ActivityUtils.startActivityForResult(activity, BLPhotoPickActivity.class, REQUEST_CODE_PHOTO_PICKER);
    }
}

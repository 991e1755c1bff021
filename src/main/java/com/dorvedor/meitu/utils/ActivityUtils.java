/*
 * Starts cls from the activity with an explicit intent; the result comes back to onActivityResult
 * under requestCode.
 */
package com.dorvedor.meitu.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转工具类
 */
public class ActivityUtils {

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}

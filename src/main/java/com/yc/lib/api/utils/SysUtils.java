package com.yc.lib.api.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yc.lib.api.ApiConfig;

public class SysUtils {
    public static boolean isCheckPemission() {
        // Compares with M using >=, so this is true from API 23 on.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void log(String TAG, String msg) {
        if (ApiConfig.getDebug()) LogUtils.w(TAG, msg);
    }

    public static void log(String msg) {
        // Uses ApiConfig.getLogFilter() as the tag, at warning level.
        if (ApiConfig.getDebug()) log(ApiConfig.getLogFilter(), msg);
    }

    public static void error(String msg) {
        if (ApiConfig.getDebug()) LogUtils.e(ApiConfig.getLogFilter(), msg);
    }

    public static void showToast(final String toast) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(toast)) return;
        // ToastUtils posts the toast to the main thread itself, so this can be called from threads
        // that have no Looper.
        ToastUtils.showShort(toast);
    }

    public static void showToast(int resId) {
        // Needs ApiConfig.context to be set before the first call.
        showToast(ApiConfig.context.getString(resId));
    }

    /**
     * 设置edittext最大输入字符
     */
    public static void setEditMaxLengh(EditText editText, int lengh) {
        if (editText == null) return;
        // This replaces every filter already on the field, not just an earlier length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengh)});
    }

    public static int getResourseColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

}

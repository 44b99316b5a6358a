/*
 * Collects device facts (a device id, the model and the OS release) and formats amounts as strings
 * through BigDecimal, rounding half up to two decimals.
 */
package com.velvarel.agentchannel.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 设备信息与金额格式化
 */
public class SystemUtil {

    /**
     * The id stored under "iou_deviceid" (the IMEI saved at start), else the ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        // Starts empty so that a missing preferences instance falls through to ANDROID_ID.
        String deviceId = "";
        SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();
        // When no preferences instance is available, the stored id is skipped.
        if (spu != null) {
            deviceId = spu.get("iou_deviceid", "");
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Settings.Secure.getString may return null; callers always get a non-null string,
        // possibly empty.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 金额保留两位小数：360 → "360.00"
     */
    public static String formatMoneyWithDraw(double money) {
        // valueOf goes through Double.toString, so 2.345 stays 2.345 rather than its binary
        // expansion, and HALF_UP gives "2.35".
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 余额保留两位小数，同formatMoneyWithDraw
     */
    public static String stampToDate(double money) {
        return formatMoneyWithDraw(money);
    }

    /**
     * 金额去掉多余的0：264.0 → "264"，9432.59 → "9432.59"（最多两位小数）
     */
    public static String stampToInt(double money) {
        // toPlainString avoids scientific notation after stripping: 100.0 strips to 1E+2 but
        // prints "100".
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}

/*
 * Shared constants for layout sizes, view visibility, millisecond durations, a page size of 10 and
 * a broadcast action name. The layout and visibility values are taken as-is from
 * LinearLayout.LayoutParams and View.
 */
package com.velvarel.agentchannel.common;

import android.view.View;
import android.widget.LinearLayout;

/**
 * FILL_PARENT is the older name for the same value as MATCH_PARENT, so FILL and MATCH are equal.
 * The durations are long and chained from the long SECOND because MONTH, 2,592,000,000 ms, already
 * exceeds the int maximum.
 */
public interface IConstant {

    /**
     * 填满父布局
     */
    public static final int FILL = LinearLayout.LayoutParams.FILL_PARENT;

    /**
     * 由子视图的资源大小决定自身大小
     */
    public static final int WRAP = LinearLayout.LayoutParams.WRAP_CONTENT;

    /**
     * 由父布局来决定其大小
     */
    public static final int MATCH = LinearLayout.LayoutParams.MATCH_PARENT;

    /**
     * 可见
     */
    public static final int VISIBLE = View.VISIBLE;

    /**
     * 不可见
     */
    public static final int INVISIBLE = View.INVISIBLE;

    /**
     * 消失（不可见并且不占位）
     */
    public static final int GONE = View.GONE;

    /**
     * 时间转换，一秒(1*1000)毫秒
     */
    public static final long SECOND = 1000;

    /**
     * 时间转换，一分钟(=60*1000)毫秒
     */
    public static final long MINUTE = 60 * SECOND;

    /**
     * 时间转换，一小时(=60*Minute)毫秒
     */
    public static final long HOUR = 60 * MINUTE;

    /**
     * 时间转换，一天(=24*Hour)毫秒
     */
    public static final long DAY = 24 * HOUR;

    /**
     * 时间转换，一月(=30*DAY)毫秒
     */
    public static final long MONTH = 30 * DAY;

    /**
     * 时间转换，一年(=365*DAY)毫秒
     */
    public static final long YEAR = 365 * DAY;

    /**
     * 公共pageInfo大小，每次传10条信息
     */
    public static final int SIZE = 10;

    /**
     * 登陆后发送广播
     */
    public final static String BROADCAST_LOGIN_SUCCESS = "cn.stlc.app.login.success";
}

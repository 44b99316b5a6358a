/*
 * Produces io.reactivex countdown streams of remaining seconds, plus helpers that turn a saved
 * millisecond timestamp into seconds left. In CODE_TYPE mode start() subtracts the seconds elapsed
 * since the timestamp stored under the preference key, read through
 * SharedPreferencesUtil.getInstance(), so SharedPreferencesUtil.init must run first; other modes
 * count the full total. getCodeTimeInfo formats a remaining-seconds value as grey HTML text.
 */
package com.velvarel.agentchannel.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 倒计时控制类
 * 使用：
 * start()
 */

public class CountdownTimer {
    // 重发间隔
    public static final int TOTAl_INTERVAL = 60;//60秒
    public static final int CODE_TYPE = 1;//验证码发送倒计时
    public static final int LOGIN_TYPE = 2;// 登录验证码时间 随着验证码一起跳
    private int mTotalTime; // 总时间
    private int mNotifyInterval; // 更新时间
    private long mDefaultLastTimeMs; // mLastTimePreferenceKey对应的默认值
    private String mLastTimePreferenceKey; // 存在xml中的key

    private static final int SECOND = 1000;

    /**
     * The single placeholder takes the seconds; e.g. 42 renders as "42s" in grey.
     */
    public static final String TIME_FORMAT_TEXT = "<FONT COLOR='#999999'>%ss</FONT>";

    public CountdownTimer(int notifyInterval, int totalTime, String preferenceKey, long defaultLastTimeMs) {
        mNotifyInterval = notifyInterval;
        mTotalTime = totalTime;
        // A negative total becomes 0, so in non-CODE modes take(0) completes at once, and
        // CODE_TYPE mode emits an error.
        if (mTotalTime < 0) {
            mTotalTime = 0;
        }

        mDefaultLastTimeMs = defaultLastTimeMs;
        mLastTimePreferenceKey = preferenceKey;
    }

    public CountdownTimer(int totalTime, String preferenceKey) {
        this(1, totalTime, preferenceKey, 0);
    }

    /**
     * 开始
     */
    public Observable<Long> start(int mode) {

        Observable<Long> observable;

        if (mode == CODE_TYPE){
            long lastTime = SharedPreferencesUtil.getInstance().get(mLastTimePreferenceKey, mDefaultLastTimeMs);
            long curTime = System.currentTimeMillis();
            long passTime = (curTime - lastTime) / SECOND;

            // A stored time later than now gives a negative difference, which is treated as no
            // time passed.
            if (passTime < 1) {
                passTime = 0;
            }
            if (mTotalTime <= 0) {
                observable =  Observable.error(new Exception("the total time <=0"));
            }
            else {
                if (passTime < mTotalTime) {
                    // e.g. total 60 with 45 seconds elapsed gives leftTime 15; ticks 0..14 map to
                    // 14..0, so 15 values end at 0 and the stream completes. The first value
                    // arrives after one notify interval.
                    final long leftTime = mTotalTime - passTime;
                    observable = Observable
                            .interval(mNotifyInterval, TimeUnit.SECONDS)
                            .map(new Function<Long, Long>() {
                                @Override
                                public Long apply(Long aLong) throws Exception {
                                    return leftTime - aLong - 1;
                                }
                            })
                            .take((int)leftTime);
                } else {
                    // The countdown is already over, so this completes without emitting anything.
                    observable =  Observable.empty();
                }
            }
        }else {
            // Any stored timestamp is ignored here; e.g. a total of 3 emits 2, 1, 0.
            observable =  Observable
                    .interval(mNotifyInterval, TimeUnit.SECONDS)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return mTotalTime - aLong - 1;
                        }
                    })
                    .take(mTotalTime);
        }

        return observable;
    }

    /**
     * 获取时间 key 中保存的时间转换为剩余时间
     * @return 返回剩余时间
     */
    public  long getPreGetCodeLeftSeconds() {
        long lastTime = SharedPreferencesUtil.getInstance().get(mLastTimePreferenceKey, 0l);
        long curTime = System.currentTimeMillis();
        long passTime = (curTime - lastTime) / SECOND;
        // Uses the fixed 60-second interval rather than mTotalTime. The result turns negative once
        // more than 60 seconds have passed and exceeds 60 if the stored time is in the future.
        return TOTAl_INTERVAL - passTime;
    }

    public  long getPreGetCodeLeftSeconds(String lastkey) {
        if (!TextUtils.isEmpty(lastkey)) {
            // The new key replaces the field for good, so later start() and no-argument calls read
            // it too; a null or empty key keeps the current one.
            mLastTimePreferenceKey = lastkey;
        }
        long lastTime = SharedPreferencesUtil.getInstance().get(mLastTimePreferenceKey, 0l);
        long curTime = System.currentTimeMillis();
        long passTime = (curTime - lastTime) / SECOND;
        return  TOTAl_INTERVAL - passTime;
    }

    /**
     * 根据 剩余时间获取时间提示信息
     * @param leftTime 剩余时间
     * @return 时间提示信息
     */
    public Spanned getCodeTimeInfo(long leftTime) {

        String info = "";
        // A zero or negative time yields an empty Spanned.
        if (leftTime > 0) {
            info = String.format(Locale.getDefault(),
                    TIME_FORMAT_TEXT, String.valueOf(leftTime));
        }
        return Html.fromHtml(info);
    }
}

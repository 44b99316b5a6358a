/*
 * Wraps Android SharedPreferences files behind put and get calls that dispatch on value type,
 * keeping one wrapper per file name. Call init(context) before getInstance(): the no-argument
 * getter only returns the stored instance and is null before then. The two-argument getter creates
 * and caches wrappers lazily in the same map where init registers the default file. Each wrapper
 * holds one editor that put and clearSp reuse and commit synchronously.
 */
package com.velvarel.agentchannel.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtil {

    //配置文件
    private static final String CONFIG="meicang.xml";
    private SharedPreferences sp;
    /**
     * The one Editor is created in the constructor and reused by every write on this wrapper.
     */
    private SharedPreferences.Editor spe;
    private static SharedPreferencesUtil mInstance;

    /**
     * Maps each file name to its wrapper; calling init again replaces both the CONFIG entry and
     * the default instance.
     */
    private static Map<String, SharedPreferencesUtil> mInstances = new HashMap<>();


    /**
     * 供外部使用，传入要使用的context
     */
    public static void init(Context context){
        mInstance = new SharedPreferencesUtil(context, CONFIG);
        mInstances.put(CONFIG, mInstance);

    }
    public static SharedPreferencesUtil getInstance() {
        return mInstance;
    }

    public static SharedPreferencesUtil getInstance(Context context,String fileName) {
        // A cached wrapper is reused when present, so the context argument matters only on the
        // first call for each file name.
        SharedPreferencesUtil spu = mInstances.get(fileName);
        if (spu == null) {
            spu = new SharedPreferencesUtil(context, fileName);
            mInstances.put(fileName, spu);
        }

        return spu;
    }

    @SuppressLint("CommitPrefEdits")
    private SharedPreferencesUtil(Context context,String fileName){


        // The application context is used rather than the caller's, so no Activity is retained,
        // and MODE_PRIVATE limits the file to this app.
        sp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        spe = sp.edit();
    }

    /**
     * 清理指定配置文件里面的键值对
     */
    public void clearSp(){
        spe.clear();
        // commit writes synchronously and blocks the calling thread until the file is written.
        spe.commit();
    }

    /**
     * 添加键值对
     * @param key
     * @param value
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void put(String key,Object value){
        // Null values are ignored, so put cannot remove a key.
        if(value == null) {
            return;
        }

        if (value instanceof Boolean) {
            spe.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            spe.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            spe.putInt(key,(Integer) value);
        } else if (value instanceof Long) {
            spe.putLong(key, (Long) value);
        } else if (value instanceof String) {
            spe.putString(key, (String) value);
        } else if (value instanceof Set) {
            if (Build.VERSION.SDK_INT >= 11) {
                // Below API level 11 nothing is staged, so the commit below writes no change.
                spe.putStringSet(key, (Set<String>) value);
            }
        }
        else {
            // Values of other types, such as Double, return here without writing anything.
            return;
        }

        spe.commit();
    }

    /**
     * 根据key读取值
     * @param key
     * @param def
     * @return
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public <T> T get(String key, T def) {
        T value = null;

        // The runtime type of def picks the getter, so e.g. get(key, 0L) reads a long. A null def
        // or one of another type, such as Double, returns null. A def whose type differs from the
        // stored value's makes SharedPreferences throw ClassCastException.
        if (def instanceof Boolean) {
            value = (T)Boolean.valueOf(sp.getBoolean(key, (Boolean) def));
        } else if (def instanceof  Float) {
            value = (T)Float.valueOf(sp.getFloat(key, (Float) def));
        } else if (def instanceof Integer) {
            value = (T)Integer.valueOf(sp.getInt(key, (Integer) def));
        } else if (def instanceof Long) {
            value = (T)Long.valueOf(sp.getLong(key, (Long) def));
        } else if (def instanceof String) {
            value = (T) sp.getString(key, (String) def);
        } else if (def instanceof Set) {
            if (Build.VERSION.SDK_INT >= 11) {
                value = (T) sp.getStringSet(key, (Set<String>) def);
            }
            else {
                value = null;
            }
        }

        return value;
    }

    /**
     * key
     */
	public static class Key {
        /**
         * String key constants for put and get; the stored names are these literal values, which
         * mix upper- and lower-case styles.
         */
        public static final String USERNAME = "USERNAME";
        public static final String TOKEN = "TOKEN";
        public static final String ID = "ID";
        public static final String OLDID = "OLDID";
        public static final String HEADERURL = "HEADERURL";
        public static final String PHONE = "PHONE";
        public static final String TELEPHONE = "TELEPHONE";
        public static final String WECHAT = "WECHAT";
        public static final String QQ = "QQ";
        public static final String ADDRESS = "ADDRESS";
        public static final String CITY_NAME = "city_name";
        public static final String CITY_ID = "CITY_ID";
        public static final String CITY_LIST = "CITY_LIST";
        public static final String SCHEDULE = "SCHEDULE";
        public static final String HOUSEADDRESS = "HOUSEADDRESS";
        public static final String ISDEVICEID918 = "isDeviceId918";
        public static final String DATE_TIME = "date_time";
        public static final String IOU_DEVICEID = "iou_deviceid";//渠道获取的tid码
        public static final String IOU_DEVICETYPE = "iou_devicetype";//1	Android  2	Ios 3	其他
        public static final String IOU_SYSTEMVERSION = "iou_systemversion";//版本号
        public static final String SUDOKO_PWD = "SUDOKO_PWD";//gesturePwd;
        public static final String LEVEL = "level";
        public static final String USER_LEVEL = "USER_LEVEL";// 保存用户等级 一级1  二级2
        public static final String LINKFACE_APP_ID = "LINKFACE_APP_ID";
        public static final String LINKFACE_APP_SECRET = "LINKFACE_APP_SECRET";
        public static final String LINKFACE_URL = "LINKFACE_URL";
        public static final String consumerUserType = "consumerUserType";//添加之后的用户标签类型
        public static final String ISFIRST = "ISFIRST";   //是否是第一次使用应用
        public static final String SLIDE_VERSION = "SLIDE_VERSION";
        public static final String CASH_OPEN = "CASH_OPEN";
        public static final String CLIENTID = "CLIENTID";
        public static final String CREATE_TIME = "CREATE_TIME";//创建时间
        public static final String SERVICETIME = "SERVICETIME";
    }
}

/*
 * Wraps one cached MMKV instance for key-value storage. init initializes MMKV and caches the
 * default instance, and getMMKV creates it lazily otherwise. The typed getters return the supplied
 * default when the store throws, and put picks the encode overload from the value's runtime type.
 */
package com.sytevel.global.utils;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public final class MMKVUtils {

    private MMKVUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Shared by every method here; init replaces it, and otherwise the first getMMKV call fills
     * it.
     */
    private static MMKV mmkv;

    /**
     * Any exception from the store is printed and turned into defValue.
     */
    public static boolean getBoolean2(String key, boolean defValue) {
        try {
           return getMMKV().getBoolean(key, defValue);
        }catch (Exception e){
            e.printStackTrace();
            return defValue;
        }
    }

    public static int getInt2(String key, int defValue) {
        try {
           return getMMKV().getInt(key, defValue);
        }catch (Exception e){
            e.printStackTrace();
            return defValue;
        }
    }

    public static long getLong2(String key, long defValue) {
        try {
           return getMMKV().getLong(key, defValue);
        }catch (Exception e){
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Unlike the other getters, this one has no try/catch, so a storage failure reaches the
     * caller.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return getMMKV().decodeParcelable(key, tClass);
    }

    public static String getString2(String key, String defValue) {
        try {
           return getMMKV().getString(key, defValue);
        }catch (Exception e){
            e.printStackTrace();
            return defValue;
        }
    }

    public static MMKV getMMKV() {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV();
        }
        return mmkv;
    }

    /**
     * MMKV.initialize has to run before defaultMMKV, which is why both happen here in that order.
     */
    public static void init(Context context) {
        MMKV.initialize(context.getApplicationContext());
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * Checks run in order and the first match wins. A null obj or any unlisted type writes nothing
     * and returns false. Example: put(k, 5) autoboxes to Integer and takes the first branch.
     */
    public static boolean put(String key, Object obj) {
            if (obj instanceof Integer) {
                return getMMKV().encode(key, (Integer) obj);
            } else if (obj instanceof Float) {
                return getMMKV().encode(key, (Float) obj);
            } else if (obj instanceof String) {
                return getMMKV().encode(key, (String) obj);
            } else if (obj instanceof Boolean) {
                return getMMKV().encode(key, (Boolean) obj);
            } else if (obj instanceof Long) {
                return getMMKV().encode(key, (Long) obj);
            } else if (obj instanceof Double) {
                return getMMKV().encode(key, (Double) obj);
            } else if (obj instanceof Parcelable) {
                return getMMKV().encode(key, (Parcelable) obj);
            } else if (obj instanceof byte[]) {
                return getMMKV().encode(key, (byte[]) obj);
            } else if (obj instanceof Set) {
                // The Set is cast without checking its elements, so callers must pass only String
                // elements.
                return getMMKV().encode(key, (Set<String>) obj);
            }
        return false;
    }
}

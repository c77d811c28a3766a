/*
 * Reads and writes single values in the app's private share_data preferences file. The typed
 * SharedPreferences accessor is picked from the runtime type of the value or the default. The
 * getters below wrap get with fixed keys and typed defaults, so each cast matches the type of its
 * default.
 */
package com.gw.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值（登录信息、隐私同意、首次打开等）
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The branch follows the value's runtime type, so a later get must pass a default of the same
     * type to read the value back.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything that is not a Boolean, Integer, Long or Float, such as a Double or a bean,
            // is stored as its toString text. A null value makes putString act as a removal of the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // put returns.
        editor.commit();
    }

    /** 返回值的类型与默认值相同 */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Defaults other than the four wrapper types must be a String or null, since they are cast
        // to String here.
        return sp.getString(key, (String) defaultObject);
    }

    public static String getUuid(Context context) {
        // Returns an empty string when no uuid has been stored.
        return (String) get(context, "uuid", "");
    }

    public static String getAuhorization(Context context) {
        return (String) get(context, "token_", "");
    }

    public static boolean getPrivacy(Context context) {
        return (boolean) get(context, "agree-ass_", false);
    }

    public static int getTag(Context context) {
        return (int) get(context, "login_tag", 0);
    }

    public static boolean getOkAppointment(Context context) {
        return (boolean) get(context, "can_yu_yue", false);
    }
}

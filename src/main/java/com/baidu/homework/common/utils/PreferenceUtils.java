/*
 * Every call finds the SharedPreferences file from the key's enum class, so all constants of one
 * enum share a file and each constant's name is its entry. Writes go through put, which picks the
 * typed editor method from the value's runtime type and saves with apply. Reads fall back to the
 * default that a DefaultValueInterface constant gives, or to false or 0 when the constant has none
 * or its default is of another type.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.ContextHolder;
import com.google.gson.Gson;

/**
 * Preferences keyed by enum constants: one SharedPreferences file per enum class, the constant's
 * name as key. Plain values are stored as they are, other objects as Gson JSON.
 */
public class PreferenceUtils {
    private static final Gson GSON = new Gson();

    /** Implemented by the preference enums: each constant carries its default value. */
    public interface DefaultValueInterface {
        Object getDefaultValue();
    }

    static SharedPreferences prefs(Enum<?> key) {
        // Uses getDeclaringClass rather than getClass, so a constant with its own body still maps
        // to its enum's file; renaming the enum moves its values to a new file.
        return ContextHolder.getContext().getSharedPreferences(
                key.getDeclaringClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    private static Object defaultOf(Enum<?> key) {
        return key instanceof DefaultValueInterface ? ((DefaultValueInterface) key).getDefaultValue() : null;
    }

    public static boolean contains(Enum<?> key) {
        return prefs(key).contains(key.name());
    }

    public static void remove(Enum<?> key) {
        prefs(key).edit().remove(key.name()).apply();
    }

    public static void put(Enum<?> key, Object value) {
        SharedPreferences.Editor editor = prefs(key).edit();
        String name = key.name();
        // A null value removes the entry, so a later read returns the default.
        if (value == null) {
            editor.remove(name);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(name, (Float) value);
        } else if (value instanceof String) {
            editor.putString(name, (String) value);
        } else {
            // Any other type, Double included, is saved as a JSON string and can be read back with
            // getObject.
            editor.putString(name, GSON.toJson(value));
        }
        editor.apply();
    }

    public static void setBoolean(Enum<?> key, boolean value) {
        put(key, value);
    }

    public static boolean getBoolean(Enum<?> key) {
        Object def = defaultOf(key);
        return prefs(key).getBoolean(key.name(), def instanceof Boolean && (Boolean) def);
    }

    public static int getInt(Enum<?> key) {
        Object def = defaultOf(key);
        return prefs(key).getInt(key.name(), def instanceof Integer ? (Integer) def : 0);
    }

    public static <T> T getObject(Enum<?> key, Class<T> type) {
        String json = prefs(key).getString(key.name(), null);
        // No entry gives null, and so does JSON that Gson cannot parse into the type.
        if (json == null) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

package com.zalrenix.hidecontacts.util;

import android.content.Context;

/**
 * The app's settings, kept in SharedPreferences as strings. The lock type under modeKey is
 * "Patron", "Pin" or "CAL" ("N" while none is set).
 */
public class Prefs {

    public static final String prefsName = "Preferencias";
    public static final String modeKey = "TipoSeguridad";
    public static final String pinKey = "Pin";
    public static final String fakePinKey = "PinFalso";
    public static final String KEY_PATTERN = "Patron";
    public static final String KEY_FAKE_PATTERN = "PatronFalso";
    public static final String KEY_PASSWORD = "Calculadora";
    public static final String KEY_FAKE_PASSWORD = "CalculadoraFalso";
    // "S" while the real profile is active, "N" while the decoy one is.
    static final String realModeKey = "PerfilReal";

    public static String get(Context context, String key, String defaultValue, String file) {
        // Reads and writes must name the same file; every value is a string, including counts and
        // flags.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void put(Context context, String key, String value, String file) {
        // apply writes to disk in the background, but a get right after it already sees the new
        // value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setRealMode(Context context, String value) {
        put(context, realModeKey, value, prefsName);
    }

    public static boolean isRealMode(Context context) {
        // When nothing is stored, the real profile counts as active.
        return get(context, realModeKey, "S", prefsName).equals("S");
    }
}

/*
 * Holds device and locale facts (model, OS release, time zone and offset, language, country), read
 * once when the class is loaded, together with package-level flags and two public maps that any
 * code can read or change.
 */
package it.dorlatro.sdk.compress;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class d {

    static float a;
    static int a_4;
    static Context a_5;
    static Boolean a_6;
    static Integer a_8;
    static String a_9;
    static String model = Build.MODEL;
    static String osRelease = Build.VERSION.RELEASE;

    // Offset of the default time zone from UTC, in seconds
    static int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;

    /**
     * These values come from the defaults at class initialization and do not follow later changes
     * of time zone or locale.
     */
    static String timeZoneId = TimeZone.getDefault().getID();
    static String language = Locale.getDefault().getLanguage();
    static String country = Locale.getDefault().getCountry();
    static String g = null;
    static boolean a_10 = true;
    public static boolean b_5 = false;
    static boolean c_4 = false;
    public static Map a_11 = new HashMap<>();
    public static Map b_6 = new HashMap<>();


}

/*
 * Reads and writes every setting in one private preferences file named DataUtil, and the getters
 * fall back to defaults when a key is missing. Writes use apply, so they take effect in memory at
 * once and reach disk later. setShowFlow also shows or hides the strip through MyApp, so MyApp's
 * onCreate must have run first.
 */
package com.telvalix.xiazmsuperslide.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvalix.xiazmsuperslide.AD.MyApp;

/**
 * The app's settings: the first-run flag, the strip's position, size, alpha (per mille) and
 * on/off switch, and the hide-from-recents switch.
 */
public class DataUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    public static boolean getFisrtData(Context context) {
        // Defaults to true, so a fresh install counts as the first run until setFisrtData(false)
        // is called.
        return sp(context).getBoolean("FisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean("FisrtData", value).apply();
    }

    /**
     * @param xy "X" or "Y"
     */
    public static int getlocation(Context context, String xy) {
        // The key is "location" plus xy, so "X" reads key locationX. Both axes default to 0, the
        // top-left corner.
        return sp(context).getInt("location" + xy, 0);
    }

    public static void setlocation(Context context, int value, String xy) {
        sp(context).edit().putInt("location" + xy, value).apply();
    }

    public static int getSize(Context context) {
        // Defaults to 0, which gives a zero-size strip in MyApp.showSlideView.
        return sp(context).getInt("size", 0);
    }

    public static void setSize(Context context, int value) {
        sp(context).edit().putInt("size", value).apply();
    }

    public static int getAlpha(Context context) {
        // Per mille: 1000 is opaque and 0 is invisible. Defaults to 0.
        return sp(context).getInt("alpha", 0);
    }

    public static void setAlpha(Context context, int value) {
        sp(context).edit().putInt("alpha", value).apply();
    }

    public static boolean getShowFlow(Context context) {
        return sp(context).getBoolean("ShowFlow", false);
    }

    /**
     * Stores the switch and shows or hides the strip to match.
     */
    public static void setShowFlow(Context context, boolean value) {
        // Stored before the strip changes, so showSlideView and later readers see the new value.
        sp(context).edit().putBoolean("ShowFlow", value).apply();
        if (value) {
            MyApp.getInstance().showSlideView();
        } else {
            MyApp.getInstance().hideSlideView();
        }
    }

    public static boolean getHideRecent(Context context) {
        return sp(context).getBoolean("HideRecent", false);
    }

    public static void setHideRecent(Context context, boolean value) {
        sp(context).edit().putBoolean("HideRecent", value).apply();
    }
}

package com.telvalix.xiazmsuperslide.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * True for a debug build: one that is debuggable.
     */
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

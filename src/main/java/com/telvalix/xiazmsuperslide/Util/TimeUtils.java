/*
 * Gives the current local time as text and a random UUID string for new ids.
 */
package com.telvalix.xiazmsuperslide.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class TimeUtils {

    public static String getCurrentTime() {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * A new unique id.
     */
    public static String createID() {
        return UUID.randomUUID().toString();
    }
}

package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's view library: warnings shown as toasts.
 */
public class ToastUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void warning(String message) {
        Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
    }
}

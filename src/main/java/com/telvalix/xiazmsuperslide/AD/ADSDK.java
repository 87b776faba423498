package com.telvalix.xiazmsuperslide.AD;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Install age, network state and the ad network's stand-in.
 */
public class ADSDK {
    public static boolean mIsGDT = false;
    private static final ADSDK sADSDK = new ADSDK();

    public static ADSDK getInstance() {
        return sADSDK;
    }

    /**
     * Minutes since the app was first installed.
     */
    public long getInstallMin(Context context) {
        try {
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return (System.currentTimeMillis() - firstInstallTime) / 60000;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Stand-in for the ad network: shows nothing and reports at once that no ad was shown.
     */
    public void showAD(Context context, boolean isVideo, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isVideo);
    }
}

/*
 * Keeps one on/off flag and uses it to guard open and close, so a second call to either in a row
 * does nothing. On Android 6.0 and later both go through CameraManager with camera ID "0". Below
 * that, open acquires a Camera once, sets torch flash mode and starts preview, and close stops the
 * preview and releases the camera. converse flips the state and getState reports it.
 */
package com.telvalix.xiazmsuperslide.ActionSDK;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Switches the torch on or off. API 23+ uses CameraManager torch mode, and older versions use the
 * legacy Camera API. status records the last state set.
 */
public class FlashUtils {
    private CameraManager manager = null;
    private Context context;
    private Camera mCamera = null;
    private boolean status = false;

    public FlashUtils(Context context) {

        // The manager is fetched from Lollipop on, but it is only read in the M-and-later
        // branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        this.context = context;
    }

    public void open() {
        if (status) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Camera ID "0" is assumed to carry the flash. On failure status stays false.
                manager.setTorchMode("0", true);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            //使用Camera API进行开关闪光灯
            FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
            // If no feature reports a flash, no camera is touched, yet status still becomes true.
            for (FeatureInfo f : features) {
                //检查是否有闪光灯
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                    if (mCamera == null) {
                        mCamera = Camera.open();
                    }
                    Camera.Parameters params = mCamera.getParameters();
                    //闪光灯模式：torch 常亮
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);
                    //启动前进行预览
                    mCamera.startPreview();
                }
            }
        }
        status = true;
    }

    public void close() {
        if (!status) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // status is cleared even when this throws, so a failed close still counts as off.
                manager.setTorchMode("0", false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            //使用Camera API进行开关闪光灯
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
        status = false;
    }

    public void converse(){
        if(status){
            close();
        }else {
            open();
        }
    }

    public boolean getState(){
        return status;
    }
}

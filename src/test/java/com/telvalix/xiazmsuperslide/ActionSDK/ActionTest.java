/*
 * Robolectric tests for ActionSDK.doAction. Each test runs a made-up binding through the real
 * dispatcher and checks the torch, the accessibility service's global actions, started intents or
 * toasts. The last test goes through the main screen's grid to check that a tap is refused without
 * a network. app, started, toast, installApp, startMain and cell are inherited from AppTest.
 */
package com.telvalix.xiazmsuperslide.ActionSDK;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.telvalix.xiazmsuperslide.AppTest;
import com.telvalix.xiazmsuperslide.Activity.MainActivity;
import com.telvalix.xiazmsuperslide.Bean.BindBean;
import com.telvalix.xiazmsuperslide.Bean.DetailBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActionTest extends AppTest {

    /**
     * Every binding is named 便签 and carries the given package as its details, so the missing-app
     * warning for APP_OPEN reads 请先安装便签.
     */
    private void run(ActionEnum actionEnum, String packageName) {
        ActionSDK.getInstance().doAction(app, new BindBean(null, "id", "便签", 0, "", actionEnum, new DetailBean(packageName)));
    }

    @Test
    public void flashTogglesTheTorch() {
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        // Without a registered camera the torch has nothing to switch.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Two runs check that the one shared FlashUtils toggles the torch: on, then off.
        run(ActionEnum.TOOL_FLASH, null);
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        run(ActionEnum.TOOL_FLASH, null);
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void lockAndScreenshotRunThroughTheBoundService() {
        ServiceController<SlideAccessibilityService> service = Robolectric.buildService(SlideAccessibilityService.class).create().bind();
        // Called by hand so that sService is set as the system would set it on binding.
        service.get().onServiceConnected();
        run(ActionEnum.TOOL_LOCK, null);
        run(ActionEnum.TOOL_SHORTCUT_FULL, null);
        // Unbinding clears sService, so later tests start with the service off.
        service.unbind();
        assertEquals(Arrays.asList(SlideAccessibilityService.GLOBAL_ACTION_LOCK_SCREEN, SlideAccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT),
                shadowOf(service.get()).getGlobalActionsPerformed());
        // With the service bound, no settings screen is opened.
        assertNull(started());
    }

    @Test
    public void serviceOffWarnsAndOpensAccessibilitySettings() {
        // No service is bound here, so the lock falls through to the warning and the settings
        // intent.
        run(ActionEnum.TOOL_LOCK, null);
        assertEquals("请先开启无障碍服务", toast());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
    }

    @Test
    public void scannersAndAppsStart() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers an activity with an alipayqr VIEW filter, so resolveActivity in startApp finds
        // a handler for the scanner URI.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Scheme");
        pm.addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed because MATCH_DEFAULT_ONLY ignores filters without it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipayqr");
        pm.addIntentFilterForActivity(alipay, filter);
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(weChat);
        // WeChat's explicit component resolves once both the activity and a MAIN filter exist.
        pm.addIntentFilterForActivity(weChat, new IntentFilter(Intent.ACTION_MAIN));
        installApp("com.example.notes", "便签");

        run(ActionEnum.TOOL_ZFB_SAO, null);
        assertEquals("alipayqr", started().getScheme());
        run(ActionEnum.TOOL_WX_SAO, null);
        assertTrue(started().getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
        run(ActionEnum.APP_OPEN, "com.example.notes");
        assertEquals("com.example.notes", started().getComponent().getPackageName());
    }

    @Test
    public void missingAppWarns() {
        // Nothing is registered in this test, so WeChat's component does not resolve and APP_OPEN
        // gets a null launch intent.
        run(ActionEnum.TOOL_WX_SAO, null);
        assertEquals("请先安装微信", toast());
        run(ActionEnum.APP_OPEN, "com.example.gone");
        assertEquals("请先安装便签", toast());
        // Both warnings return before startActivity.
        assertNull(started());
    }

    @Test
    public void gridTapWarnsWithoutNetworkAndRunsWithIt() {
        MainActivity activity = startMain();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is saved first so it can be restored; clearing it leaves the device
        // with no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Cell 1 holds a binding that needs the accessibility service, as the settings intent
        // checked below shows. While offline, the tap ends in a toast.
        cell(activity, 1).performClick();
        assertEquals("请先打开网络", toast());
        assertNull(started());
        // Restoring the saved network lets the same tap reach ActionSDK, which opens accessibility
        // settings because no service is bound.
        shadowOf(cm).setActiveNetworkInfo(network);
        cell(activity, 1).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
    }
}

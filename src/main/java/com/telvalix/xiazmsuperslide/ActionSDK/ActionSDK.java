/*
 * Dispatches a binding by its action. The torch toggles through one shared FlashUtils, lock and
 * screenshot go through the bound accessibility service, and the scanners and app launches start
 * activities. When the service is not bound, the user is warned and sent to accessibility
 * settings. When no activity can handle a launch, the user is warned with the app's name and
 * nothing starts.
 */
package com.telvalix.xiazmsuperslide.ActionSDK;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.telvalix.xiazmsuperslide.AD.MyApp;
import com.telvalix.xiazmsuperslide.Bean.BindBean;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Runs a binding's action.
 */
public class ActionSDK {
    private static final ActionSDK sActionSDK = new ActionSDK();
    // One torch for the whole app, so that each run toggles it.
    private FlashUtils mFlashUtils;

    public static ActionSDK getInstance() {
        return sActionSDK;
    }

    public void doAction(Context context, BindBean bindBean) {
        switch (bindBean.getActionEnum()) {
            case TOOL_FLASH:
                // Built on the application context rather than the caller's, because the one
                // instance outlives any caller.
                if (mFlashUtils == null) {
                    mFlashUtils = new FlashUtils(MyApp.getContext());
                }
                mFlashUtils.converse();
                break;
            case TOOL_LOCK:
                globalAction(context, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                break;
            case TOOL_SHORTCUT_FULL:
                globalAction(context, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
                break;
            case TOOL_ZFB_SAO:
                // startApp checks first that some installed activity handles this URI.
                startApp(context, new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?saId=10000007")), "支付宝");
                break;
            case TOOL_WX_SAO:
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // An explicit component, so startApp resolves it only when that exact activity is
                // installed.
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                startApp(context, intent, "微信");
                break;
            case APP_OPEN:
                // APP_OPEN bindings must carry a DetailBean. getLaunchIntentForPackage returns
                // null when the package is missing or has no launcher activity, and startApp
                // treats that as not installed and names the binding in the warning.
                startApp(context, context.getPackageManager().getLaunchIntentForPackage(bindBean.getDetailBean().getPack_name()), bindBean.getBindName());
                break;
        }
    }

    private void globalAction(Context context, int action) {
        // sService is set only while the system has the service bound, so null means it is not
        // bound.
        if (SlideAccessibilityService.sService == null) {
            ToastUtil.warning("请先开启无障碍服务");
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // Needed because context may be the application, which can start activities only in a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        SlideAccessibilityService.sService.performGlobalAction(action);
    }

    private void startApp(Context context, Intent intent, String appName) {
        // MATCH_DEFAULT_ONLY limits the check to activities that accept implicit starts, the same
        // set startActivity uses.
        if (intent == null || context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            ToastUtil.warning("请先安装" + appName);
            return;
        }
        // The same new-task rule applies as for the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

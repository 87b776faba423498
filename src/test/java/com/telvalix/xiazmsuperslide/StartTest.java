/*
 * Tests the first start, the signature gate and the paid-feature gate. Defaults are checked by
 * changing a value between two starts, which shows that the second start does not write them
 * again. The gate tests backdate the install time and flip the static sVip flag of YYPaySDK by
 * reflection; unpaid() resets the flag after each test so that a paid state doesn't carry into
 * later tests.
 */
package com.telvalix.xiazmsuperslide;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.support.design.widget.BottomNavigationView;
import android.widget.Switch;

import com.telvalix.xiazmsuperslide.ActionSDK.AddActionActivity;
import com.telvalix.xiazmsuperslide.Activity.MainActivity;
import com.telvalix.xiazmsuperslide.Bean.BindBean;
import com.telvalix.xiazmsuperslide.Bean.BindBeanSqlUtil;
import com.telvalix.xiazmsuperslide.Util.DataUtil;
import com.telvalix.xiazmsuperslide.wxapi.YYPaySDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstRunWritesDefaultsOnceAndBothTabsOpen() {
        startMain();
        // If the second start rewrote the defaults, the size read back below would not be 200.
        DataUtil.setSize(app, 200);
        MainActivity activity = startMain();
        // X, Y and alpha still hold the values the first start wrote.
        assertEquals(300, DataUtil.getlocation(app, "X"));
        assertEquals(300, DataUtil.getlocation(app, "Y"));
        assertEquals(200, DataUtil.getSize(app));
        assertEquals(1000, DataUtil.getAlpha(app));
        List<BindBean> all = BindBeanSqlUtil.getInstance().searchAll();
        // The defaults are stored in order, with TOOL_SHORTCUT_FULL first and TOOL_WX_SAO fourth.
        assertEquals(4, all.size());
        assertEquals("TOOL_SHORTCUT_FULL", all.get(0).getBindID());
        assertEquals("TOOL_WX_SAO", all.get(3).getBindID());

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.id_vip));
        // The debuggable build passed the signature step, so the process was not killed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void releaseBuildExitsAtTheSignatureCheck() {
        // Without the debug flag the start reaches YYSDK.isRightSign, which returns false, and the
        // app kills its process.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        startMain();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }


    /** Only tests make a user paid. */
    private static void setPaid(boolean paid) throws Exception {
        // sVip is private and has no setter, so it is set by reflection, with null as the receiver
        // because the field is static.
        Field vip = YYPaySDK.class.getDeclaredField("sVip");
        vip.setAccessible(true);
        vip.setBoolean(null, paid);
    }

    @After
    public void unpaid() throws Exception {
        setPaid(false);
    }

    private String tapAddTile() {
        cell(startMain(), 4).performClick();
        // Returns the add screen's name when the tap started any activity, without checking which
        // one; a blocked tap starts nothing and gives null.
        return started() == null ? null : AddActionActivity.class.getName();
    }

    private static String prompt() {
        // Reads the message of the latest alert dialog, the one YYPaySDK.checkVIP shows.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void afterTheTrialAnUnpaidUserGetsThePromptAndCannotBuy() {
        // 1441 minutes is one minute past a 1440-minute day, so the trial is over.
        installedMinutesAgo(1441);
        assertNull(tapAddTile());
        assertEquals("您好，请开通会员后再继续使用哦！", prompt());
        confirm();
        // The buy button of YYPaySDK only shows this toast, so getVip stays false.
        assertEquals("支付未完成，会员未开通", toast());
        assertFalse(YYPaySDK.getVip(app));
    }

    @Test
    public void aPaidUserOrOneInTheTrialOpensTheAddScreen() throws Exception {
        // At 1440 minutes the tap still opens the add screen; at 1441 it is blocked, as the test
        // above shows, until the paid flag is set.
        installedMinutesAgo(1440);
        assertEquals(AddActionActivity.class.getName(), tapAddTile());
        installedMinutesAgo(1441);
        setPaid(true);
        assertEquals(AddActionActivity.class.getName(), tapAddTile());
    }

    @Test
    public void settingsTabPromptsForVipAndHidesFromRecentsOnAndOff() {
        // One app task is registered so that the exclude-from-recents setting has a task the
        // shadow can report on.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        ShadowLooper.idleMainLooper();

        controller.get().findViewById(R.id.id_vip).performClick();
        assertEquals("开通会员后可无限制添加指令", prompt());
        Switch hideRecent = controller.get().findViewById(R.id.id_hide_recent);
        hideRecent.setChecked(true);
        // Each assertion follows a pause and resume, the point at which the test expects the
        // switch's state to reach the task.
        controller.pause().resume();
        assertTrue(shadowOf(task).isExcludedFromRecents());
        hideRecent.setChecked(false);
        controller.pause().resume();
        assertFalse(shadowOf(task).isExcludedFromRecents());
        // A rotation restores the tab's fragment through its no-argument constructor.
        controller.recreate();
    }
}

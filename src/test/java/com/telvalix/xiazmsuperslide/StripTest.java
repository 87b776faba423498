/*
 * Tests the floating edge strip and its panel, both added to the window manager as application
 * overlays, along with the help and strip-settings screens. overlays() keeps only overlay windows,
 * so the strip is at index 0 and the panel at 1 once it is open. Each test grants or revokes
 * overlay permission through ShadowSettings, because the switch and the strip depend on it, and
 * then turns the strip on through DataUtil.setShowFlow after the first start.
 */
package com.telvalix.xiazmsuperslide;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvalix.xiazmsuperslide.Activity.MainActivity;
import com.telvalix.xiazmsuperslide.Activity.SideHelpActivity;
import com.telvalix.xiazmsuperslide.Activity.SideSettingActivity;
import com.telvalix.xiazmsuperslide.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StripTest extends AppTest {

    /** The views that float over other apps: the strip, then the panel. */
    private List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            // Views of other window types in the list, such as dialogs, are skipped.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private WindowManager.LayoutParams strip() {
        return (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
    }

    private void swipeStrip() {
        // A down at y 0 and an up 9 ms later at y 90 make a vertical swipe; overlays() is read
        // again for each event, and index 0 is the strip.
        overlays().get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        overlays().get(0).dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 0, 90, 0));
    }

    @Test
    public void switchAsksForPermissionThenShowsAndHidesTheStrip() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView start = controller.get().findViewById(R.id.bt_start);
        // Without the permission the click asks first, and confirming starts the
        // overlay-permission screen that YYPerUtils.openOp builds for this package; no strip
        // appears.
        start.performClick();
        confirm();
        Intent intent = started();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
        assertTrue(overlays().isEmpty());

        // Once the permission is granted, each click toggles the strip, the saved flag and the
        // button's label.
        ShadowSettings.setCanDrawOverlays(true);
        start.performClick();
        assertTrue(DataUtil.getShowFlow(app));
        assertEquals("关闭边缘手势", start.getText().toString());
        assertEquals(1, overlays().size());
        start.performClick();
        assertEquals("开启边缘手势", start.getText().toString());
        assertTrue(overlays().isEmpty());

        start.performClick();
        // The permission is lost while the strip is on; the resume notices it, clears the saved
        // flag and resets the button.
        ShadowSettings.setCanDrawOverlays(false);
        controller.pause().resume();
        assertFalse(DataUtil.getShowFlow(app));
        assertEquals("开启边缘手势", start.getText().toString());
    }

    @Test
    public void stripOpensThePanelWhichRunsABindingOrCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        startMain();
        DataUtil.setShowFlow(app, true);
        // With the default settings the strip sits at x 300 and is 150 high.
        assertEquals(300, strip().x);
        assertEquals(150, strip().height);

        // The swipe adds the panel as a second overlay; a click on the panel's root removes it and
        // leaves the strip.
        swipeStrip();
        assertEquals(2, overlays().size());
        overlays().get(1).performClick();
        assertEquals(1, overlays().size());

        swipeStrip();
        ((GridView) ((ViewGroup) overlays().get(1)).getChildAt(0)).performItemClick(null, 1, 1);
        // Clicking item 1 of the panel's grid runs that binding and closes the panel; here the
        // binding starts the accessibility settings screen.
        assertEquals(1, overlays().size());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().getAction());
    }

    @Test
    public void helpClosesFromTheTitleBar() {
        SideHelpActivity help = Robolectric.buildActivity(SideHelpActivity.class).setup().get();
        ((ViewGroup) help.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void settingsMoveAndResizeTheShownStrip() {
        ShadowSettings.setCanDrawOverlays(true);
        startMain();
        DataUtil.setShowFlow(app, true);
        SideSettingActivity settings = Robolectric.buildActivity(SideSettingActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.id_seek_x)).setProgress(40);
        ((SeekBar) settings.findViewById(R.id.id_seek_size)).setProgress(200);
        ((SeekBar) settings.findViewById(R.id.id_seek_alpha)).setProgress(500);
        // Each seek bar saves its value and updates the strip already on screen: x 40 moves it,
        // size 200 becomes the height, and alpha 500 out of 1000 gives 0.5.
        assertEquals(40, DataUtil.getlocation(app, "X"));
        assertEquals(40, strip().x);
        assertEquals(200, strip().height);
        assertEquals(0.5f, strip().alpha, 0);
    }
}

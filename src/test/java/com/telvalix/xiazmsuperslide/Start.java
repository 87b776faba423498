package com.telvalix.xiazmsuperslide;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts the debug build as a phone's launcher does, on a device that has granted overlay permission,
 * and prints what each tab shows. Not part of the test run: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print("首页", activity);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        ShadowLooper.idleMainLooper();
        print("设置", activity);
    }

    private static void print(String tab, Activity activity) {
        System.out.println("== " + tab);
        print(activity.findViewById(R.id.id_main_framelayout));
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

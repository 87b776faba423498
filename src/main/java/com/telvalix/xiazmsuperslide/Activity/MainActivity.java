/*
 * Hosts the two main tabs, HomeFragment and PaySettingFragment, in one frame behind a bottom
 * navigation bar. onCreate checks the signature on non-debug builds, seeds default settings and
 * four default bindings on first launch, and starts the slide view when the overlay permission and
 * the flag are both present. Each resume applies the hide-from-recents setting to the app's tasks.
 */
package com.telvalix.xiazmsuperslide.Activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmsuperslide.AD.MyApp;
import com.telvalix.xiazmsuperslide.ActionSDK.ActionEnum;
import com.telvalix.xiazmsuperslide.Bean.BindBean;
import com.telvalix.xiazmsuperslide.Bean.BindBeanSqlUtil;
import com.telvalix.xiazmsuperslide.R;
import com.telvalix.xiazmsuperslide.Util.DataUtil;
import com.telvalix.xiazmsuperslide.Util.DebugUtli;
import com.telvalix.xiazmsuperslide.Util.TimeUtils;
import com.telvalix.xiazmsuperslide.wxapi.PaySettingFragment;

import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";


    private HomeFragment mSlideFragment;
    private Intent mIntent;
    private PaySettingFragment mPaySettingFragment;
    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_main);
        initView();
        // On a non-debug build a failed isRightSign check makes the app exit; debug builds skip
        // the check.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (YYSDK.getInstance().isRightSign(SignEnum.telvalix)) {

            } else {
                MyApp.getInstance().exit();
            }
        }
        // Runs only while the first-run flag is set, and clears the flag at the end, so the
        // defaults are seeded once: position 300/300, size 150, alpha 1000 and four tool bindings
        // in this order.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            DataUtil.setlocation(MainActivity.this, 300, "X");
            DataUtil.setlocation(MainActivity.this, 300, "Y");
            DataUtil.setSize(MainActivity.this, 150);
            DataUtil.setAlpha(MainActivity.this, 1000);
            addBindBean(ActionEnum.TOOL_SHORTCUT_FULL);
            addBindBean(ActionEnum.TOOL_LOCK);
            addBindBean(ActionEnum.TOOL_ZFB_SAO);
            addBindBean(ActionEnum.TOOL_WX_SAO);
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
        setMenu();
        // The slide view starts only when the overlay permission is granted and the stored flag is
        // on.
        if (YYPerUtils.hasOp() && DataUtil.getShowFlow(MyApp.getContext())) {
            MyApp.getInstance().showSlideView();
        }

    }

    private void addBindBean(ActionEnum actionEnum) {
        // The fourth argument is the current row count, so on an empty table the four seeded
        // bindings get 0, 1, 2 and 3 in call order.
        BindBeanSqlUtil.getInstance().add(new BindBean(null, actionEnum.toString(), actionEnum.getActionName(), BindBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.getCurrentTime(), actionEnum, null));

    }


    @Override
    public void onResume() {
        super.onResume();
        // The setting is re-read on every resume, so a change made on the settings tab applies
        // once this activity comes back.
        if (DataUtil.getHideRecent(MyApp.getContext())) {
            setHideFromRecent(true);
        } else {
            setHideFromRecent(false);
        }
    }

    /**
     * Sets the tasks' exclusion from recents to the setting's value, on API 23 and up.
     */
    private void setHideFromRecent(boolean switchOn) {
        // AppTask.setExcludeFromRecents needs API 23, so on older versions the setting has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityManager manager = getSystemService(ActivityManager.class);
            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                appTask.setExcludeFromRecents(switchOn);
            }
        }
    }


    private void setMenu() {
        // Both fragments are created once and reused across tab switches; each switch replaces the
        // frame's content and allows state loss on commit.
        mSlideFragment = new HomeFragment(this);
        mPaySettingFragment = new PaySettingFragment(this);
        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_slide:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSlideFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mPaySettingFragment).commitAllowingStateLoss();
                        break;
                }
                return true;
            }
        });
        // Selecting the home item fires the listener above, which places HomeFragment in the frame
        // at startup.
        mNavigation.setSelectedItemId(R.id.id_menu_slide);
    }

    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }

}

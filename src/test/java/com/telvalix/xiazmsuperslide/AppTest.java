/*
 * Shared base for the Robolectric tests: before each test it takes the application object and
 * marks it debuggable, and its helpers start the home activity, read the next started intent and
 * the latest toast, press a dialog's positive button, backdate the install time and register
 * launcher apps with the shadow package manager. Subclasses set up the device first and then call
 * startMain, because setup() runs the activity through create, start and resume at once.
 */
package com.telvalix.xiazmsuperslide;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.GridView;

import com.telvalix.xiazmsuperslide.AD.MyApp;
import com.telvalix.xiazmsuperslide.Activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the debug build, which skips the signature check, as a debug build's manifest marks it
 * debuggable.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MyApp app;

    @Before
    public void debugBuild() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        // The flag is set on the live ApplicationInfo before any activity starts; StartTest clears
        // it again to reach the release path.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected Intent started() {
        // Takes the next recorded start from the shadow's queue, so each call uses up one intent
        // and gives null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the latest dialog's positive button. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Work posted to the main looper by the click runs here, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    protected void installedMinutesAgo(long minutes) {
        // Backdates firstInstallTime by whole minutes: 1441 gives now minus 86,460,000 ms, one
        // minute past a day; StartTest uses 1440 and 1441 on either side of the trial limit.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis() - minutes * 60000;
    }

    /** Installs an app with a launcher activity on the device. */
    protected void installApp(String packageName, String label) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The label is the text that BindingsTest.chooseApp later matches in the app chooser.
        pm.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the MAIN and LAUNCHER filter, a query for launchable apps would not return this
        // activity.
        pm.addIntentFilterForActivity(main, filter);
    }

    /** A cell of the home grid, built by its adapter with its listeners. */
    protected static View cell(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.id_gridview);
        // Asks the adapter for a new view instead of a laid-out child, so a cell exists even for a
        // position the grid has not drawn.
        return grid.getAdapter().getView(position, null, grid);
    }
}

/*
 * Holds the one application instance for static access and drives two system overlays through the
 * WindowManager fetched in onCreate: the floating strip and the panel it opens. showSlideView adds
 * the strip, or lays it out again, from the position, size and alpha stored in DataUtil. A touch
 * that ends on the strip opens a full-screen panel listing every stored binding in a four-column
 * grid, and a tap on a binding removes the panel and hands the binding to ActionSDK. mSlideView
 * and mPanelView are null whenever their view is not attached, and the show and hide methods test
 * that to avoid adding or removing a view twice.
 */
package com.telvalix.xiazmsuperslide.AD;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Process;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvalix.xiazmsuperslide.ActionSDK.ActionEnum;
import com.telvalix.xiazmsuperslide.ActionSDK.ActionSDK;
import com.telvalix.xiazmsuperslide.Activity.HomeFragment;
import com.telvalix.xiazmsuperslide.Bean.BindBean;
import com.telvalix.xiazmsuperslide.Bean.BindBeanSqlUtil;
import com.telvalix.xiazmsuperslide.R;
import com.telvalix.xiazmsuperslide.Util.DataUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.List;

/**
 * The Application. It owns the floating strip at the screen edge and the panel of bindings that
 * the strip opens.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate; getContext and getInstance return null before that.
     */
    private static MyApp sMyApp;
    private WindowManager mWindowManager;
    private View mSlideView;
    private View mPanelView;

    public static Context getContext() {
        return sMyApp;
    }

    public static MyApp getInstance() {
        return sMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that static callers such as BindBeanSqlUtil.getInstance and
        // DataUtil.setShowFlow can reach the app.
        sMyApp = this;
        // Every overlay add, update and remove below goes through this one manager.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        YYPerUtils.init(this);
        ToastUtil.init(this);
    }

    /**
     * Ends the app's process.
     */
    public void exit() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Adds the strip at the stored position, size and alpha, or lays it out anew if it is shown.
     */
    public void showSlideView() {
        // The stored size is the strip's height, and its width is a fifth of that by integer
        // division. A size of 500 gives a 100 by 500 strip, and a size under 5 gives width 0.
        int size = DataUtil.getSize(this);
        WindowManager.LayoutParams params = overlayParams(size / 5, size);
        params.x = DataUtil.getlocation(this, "X");
        params.y = DataUtil.getlocation(this, "Y");
        // Alpha is stored per mille and the window wants 0 to 1, so a stored 750 becomes 0.75.
        // DataUtil's default of 0 makes the strip fully transparent.
        params.alpha = DataUtil.getAlpha(this) / 1000f;
        // An attached strip is only moved and resized, so repeated calls while the settings bars
        // move never add a second view.
        if (mSlideView != null) {
            mWindowManager.updateViewLayout(mSlideView, params);
            return;
        }
        mSlideView = new View(this);
        mSlideView.setBackgroundColor(Color.parseColor("#1976D2"));
        // Returning true consumes every event, so the strip keeps the whole gesture and the panel
        // opens once, when the finger lifts.
        mSlideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A swipe and a tap both end with ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPanel();
                }
                return true;
            }
        });
        mWindowManager.addView(mSlideView, params);
    }

    public void hideSlideView() {
        // The panel goes first so that it is not left on screen without the strip that opens it.
        hidePanel();
        if (mSlideView != null) {
            mWindowManager.removeView(mSlideView);
            mSlideView = null;
        }
    }

    private WindowManager.LayoutParams overlayParams(int width, int height) {
        // From Android O on, apps may only add TYPE_APPLICATION_OVERLAY windows, and older
        // versions use TYPE_PHONE. Either type needs the draw-over-other-apps permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE lets key input pass to the app below, and TRANSLUCENT keeps the
        // panel's half-black background see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    /**
     * A full-screen overlay with the grid of bindings in its middle. A touch beside the grid
     * closes it; a tap on a binding closes it and runs the binding.
     */
    private void showPanel() {
        // A second touch on the strip while the panel is up does nothing.
        if (mPanelView != null) {
            return;
        }
        // The list is read each time the panel opens, so bindings added later appear the next
        // time. The adapter and the click handler both index into this one list.
        final List<BindBean> list = BindBeanSqlUtil.getInstance().searchAll();
        GridView gridView = new GridView(this);
        gridView.setNumColumns(4);
        gridView.setBackgroundColor(Color.WHITE);
        // Resource 0 is never used because getView inflates its own row. No view is recycled: each
        // call inflates a new one.
        gridView.setAdapter(new ArrayAdapter<BindBean>(this, 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = View.inflate(MyApp.this, R.layout.iv_home_action, null);
                // The shared item layout has an add button, which the panel hides.
                v.findViewById(R.id.bt_add).setVisibility(View.GONE);
                BindBean bindBean = list.get(position);
                ((TextView) v.findViewById(R.id.id_action_name)).setText(bindBean.getBindName());
                ImageView imageView = v.findViewById(R.id.id_img);
                // App bindings show the target app's icon, looked up from its package, and other
                // bindings show the action's drawable.
                if (bindBean.getActionEnum().equals(ActionEnum.APP_OPEN)) {
                    Glide.with(MyApp.this).load(HomeFragment.getAppInfo(MyApp.this, bindBean.getDetailBean().getPack_name())).into(imageView);
                } else {
                    Glide.with(MyApp.this).load(bindBean.getActionEnum().getActionImg()).into(imageView);
                }
                return v;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel is removed before the action runs, so it does not stay over whatever
                // the action opens.
                hidePanel();
                ActionSDK.getInstance().doAction(MyApp.this, list.get(position));
            }
        });
        FrameLayout panel = new FrameLayout(this);
        // 0x80000000 is black at half alpha, which dims the screen behind the grid.
        panel.setBackgroundColor(0x80000000);
        panel.addView(gridView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clicks on cells go to the grid, so only a click on the dimmed area beside it reaches
        // this listener.
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
        // hidePanel removes exactly this view and clears the field again.
        mPanelView = panel;
        mWindowManager.addView(panel, overlayParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    }

    private void hidePanel() {
        if (mPanelView != null) {
            mWindowManager.removeView(mPanelView);
            mPanelView = null;
        }
    }
}

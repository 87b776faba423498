/*
 * Shows the edge-gesture home screen: a start button that toggles the saved show-flow flag, and a
 * grid of saved action bindings followed by an add tile. onResume re-reads the permission state,
 * the flag and every binding row, so the screen is rebuilt each time the fragment returns. Both
 * the add path and a tile tap check the network first. Unless ADSDK.mIsGDT is set or the user is
 * VIP, a random draw may show an ad before the action runs. A long press on a binding tile opens a
 * popup to edit, rename or delete it, and each choice writes straight to BindBeanSqlUtil.
 */
package com.telvalix.xiazmsuperslide.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmsuperslide.AD.ADSDK;
import com.telvalix.xiazmsuperslide.AD.MyApp;
import com.telvalix.xiazmsuperslide.AD.OnBasicListener;
import com.telvalix.xiazmsuperslide.ActionSDK.AcctionEditSDK;
import com.telvalix.xiazmsuperslide.ActionSDK.ActionEnum;
import com.telvalix.xiazmsuperslide.ActionSDK.ActionSDK;
import com.telvalix.xiazmsuperslide.ActionSDK.AddActionActivity;
import com.telvalix.xiazmsuperslide.Bean.BindBean;
import com.telvalix.xiazmsuperslide.Bean.BindBeanSqlUtil;
import com.telvalix.xiazmsuperslide.Bean.DetailBean;
import com.telvalix.xiazmsuperslide.R;
import com.telvalix.xiazmsuperslide.Util.ActivityUtil;
import com.telvalix.xiazmsuperslide.Util.DataUtil;
import com.telvalix.xiazmsuperslide.Util.EditDialogUtil;
import com.telvalix.xiazmsuperslide.Util.RandomUtil;
import com.telvalix.xiazmsuperslide.wxapi.YYPaySDK;

import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private TextView mBtStart;
    /**
     * Used for dialogs, intents, inflation and Glide; replaced by the host activity in
     * onCreateView.
     */
    private Context mContext;
    private TextView mIdAdd;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;
    /**
     * Holds the last intent built by addAction; it is rebuilt on every start.
     */
    private Intent mIntent;

    /**
     * This constructor, used when the fragment is restored, leaves mContext null until
     * onCreateView sets it.
     */
    public HomeFragment() {
    }

    /**
     * Stores the caller's context, which onCreateView later overwrites with getActivity().
     */
    public HomeFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-read here so that a fragment made by the no-argument constructor still has a context
        // before any listener or adapter uses it.
        mContext = getActivity();
        // Inflated with a null root, so the layout's root layout params are not taken from the
        // container.
        View view = inflater.inflate(R.layout.fg_home, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mBtStart = view.findViewById(R.id.bt_start);
        mIdAdd = view.findViewById(R.id.id_add);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);
        mBtStart.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);
        // The title bar's back icon opens the help screen and its menu icon opens settings; a tap
        // on the title does nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                ActivityUtil.skipActivity(mContext, SideHelpActivity.class);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                ActivityUtil.skipActivity(mContext, SideSettingActivity.class);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Both refreshes run on every resume, so a permission granted in system settings or a
        // binding added in AddActionActivity shows up on return.
        super.onResume();
        showView();
        showListView();
    }

    /**
     * Without overlay permission the flag is forced to false, and the button shows the off state.
     */
    private void showView() {
        if (!YYPerUtils.hasOp()) {
            DataUtil.setShowFlow(MyApp.getContext(), false);
        }
        // A true flag draws the button red with the text for turning gestures off; false draws it
        // gray with the text for turning them on.
        if (DataUtil.getShowFlow(MyApp.getContext())) {//显示
            mBtStart.setText("关闭边缘手势");
            mBtStart.setBackgroundResource(R.drawable.bt_press25_red);
        } else {
            mBtStart.setText("开启边缘手势");
            mBtStart.setBackgroundResource(R.drawable.bt_press25_gray);
        }
    }


    /**
     * Re-reads every binding from the database on each call. With zero rows the empty view is
     * made visible too, and the grid keeps just the add tile.
     */
    private void showListView() {
        List<BindBean> searchAll = BindBeanSqlUtil.getInstance().searchAll();
        if (searchAll.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        // A new adapter is built from the fresh rows each time, so the grid always has rows + 1
        // tiles.
        mIdGridview.setAdapter(new FlaotAdapter(searchAll));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_start) {
            // Without overlay permission the flag is not touched: the dialog's positive button
            // opens the permission screen, and the early return stops the toggle.
            if (!YYPerUtils.hasOp()) {
                showTip(mContext, "您需要先打开悬浮权限才可以正常使用边缘手势哦", new OnBasicListener() {
                    @Override
                    public void result(boolean b, String s) {
                        if (b) {
                            YYPerUtils.openOp();
                        }
                    }
                });
                return;
            }
            // Flips the stored flag and then redraws the button through showView.
            if (DataUtil.getShowFlow(MyApp.getContext())) {//显示
                DataUtil.setShowFlow(mContext, false);
            } else {
                DataUtil.setShowFlow(mContext, true);
            }
            showView();
        } else if (i == R.id.id_add) {
            addAction();
        }
    }

    /**
     * Opens the add screen, for the add tile and the empty view's id_add alike.
     */
    private void addAction() {
        // The VIP prompt comes first: once getInstallMin passes 1440 for a non-VIP user, nothing
        // else runs. Otherwise the network is checked, then the ad gate.
        if (ADSDK.getInstance().getInstallMin(MyApp.getContext()) > 1440 && !YYPaySDK.getVip(MyApp.getContext())) {
            YYPaySDK.checkVIP(mContext, "您好，请开通会员后再继续使用哦！");
        } else {
            if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                ToastUtil.warning("请先打开网络");
                return;
            }
            //含有广告
            if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                mIntent = new Intent(mContext, AddActionActivity.class);
                startActivity(mIntent);
            } else {
                int min = 1;
                int max = 6;
                // The ad is shown only when the draw returns 3. The add screen opens in the ad's
                // finish callback whatever isVideo is; any other draw opens it directly.
                if (RandomUtil.getRandomNum(min, max) == 3) {
                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isVideo) {
                            mIntent = new Intent(mContext, AddActionActivity.class);
                            startActivity(mIntent);
                        }
                    });
                } else {
                    mIntent = new Intent(mContext, AddActionActivity.class);
                    startActivity(mIntent);
                }
            }
        }
    }


    /**
     * Shows a two-button alert that uses the Material light alert theme on API 21 and up. Cancel
     * reports false and OK reports true to the listener, each with an empty string; a null
     * listener is allowed and only closes the dialog.
     */
    public void showTip(Context context, String message, final OnBasicListener onBasicListener) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("温馨提示")
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (onBasicListener != null) {
                            onBasicListener.result(false, "");
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (onBasicListener != null) {
                            onBasicListener.result(true, "");
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 获取APP的信息
     *
     * @param context
     */
    public static Drawable getAppInfo(Context context, String pkName) {
        PackageManager pm = context.getPackageManager();
        Drawable d = null;
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkName, 0);
            d = pm.getApplicationIcon(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return d;
    }

    /**
     * Adapts the binding list to grid tiles and adds one trailing add tile. It holds the same list
     * that showListView read, so a delete edits that list directly.
     */
    private class FlaotAdapter extends BaseAdapter {
        private List<BindBean> mList;

        public FlaotAdapter(List<BindBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // The extra slot is the add tile: with 3 bindings the grid has 4 tiles, positions 0–2
            // show bindings and position 3 shows the add button.
            return mList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // getView reads mList by position directly, so neither getItem nor getItemId carries
            // data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is not reused; each call inflates a fresh tile and attaches new
            // listeners.
            View v = View.inflate(mContext, R.layout.iv_home_action, null);
            LinearLayout iv_home_action = v.findViewById(R.id.id_press_main);
            ImageView bt_add = v.findViewById(R.id.bt_add);
            ImageView iv_img = v.findViewById(R.id.id_img);
            TextView id_action_name = v.findViewById(R.id.id_action_name);
            // Only the last position, equal to mList.size(), becomes the add tile; its click goes
            // through the same gates as the id_add button.
            if (position == mList.size()) {
                bt_add.setVisibility(View.VISIBLE);
                iv_home_action.setVisibility(View.GONE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addAction();
                    }
                });
            } else {
                bt_add.setVisibility(View.GONE);
                iv_home_action.setVisibility(View.VISIBLE);
                final BindBean bindBean = mList.get(position);
                id_action_name.setText(bindBean.getBindName());
                final ActionEnum actionEnum = bindBean.getActionEnum();
                // An APP_OPEN binding shows the target app's own icon, looked up by its stored
                // package name. Every other action shows its enum's image.
                if (actionEnum.equals(ActionEnum.APP_OPEN)) {
                    Drawable appInfo = getAppInfo(mContext, bindBean.getDetailBean().getPack_name());
                    Glide.with(mContext).load(appInfo).into(iv_img);
                } else {
                    Glide.with(mContext).load(actionEnum.getActionImg()).into(iv_img);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same gate as addAction without the VIP check: no network stops it, then
                        // ADSDK.mIsGDT or VIP runs the action directly, else the draw of 3 puts an
                        // ad before it.
                        if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                            ToastUtil.warning("请先打开网络");
                            return;
                        }
                        if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                            ActionSDK.getInstance().doAction(mContext, bindBean);
                        } else {
                            int min = 1;
                            int max = 6;
                            if (RandomUtil.getRandomNum(min, max) == 3) {
                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isVideo) {
                                        ActionSDK.getInstance().doAction(mContext, bindBean);
                                    }
                                });
                            } else {
                                ActionSDK.getInstance().doAction(mContext, bindBean);
                            }
                        }
                    }
                });
                // The popup's option index decides the branch: 0 edits properties, 1 renames, 2
                // deletes. Returning true consumes the long press, so the normal click does not
                // fire as well.
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        String[] options = {"修改属性", "修改名称", "删除指令"};
                        YYSDK.getInstance().showPopup(mContext, options, null, v, new OnSelectListener() {
                            @Override
                            public void onSelect(int i, String value) {
                                switch (i) {
                                    case 0:
                                        // Only actions that report details can be edited. On
                                        // success the returned name and detail replace the bean's,
                                        // the tile label is updated in place, and the bean is
                                        // written back through add.
                                        if (actionEnum.isHasDetail()) {
                                            AcctionEditSDK.getInstance().bindAction(mContext, actionEnum, bindBean.getDetailBean(), new AcctionEditSDK.OnDetailBeanListener() {
                                                @Override
                                                public void result(boolean b, String s, DetailBean detailBean) {
                                                    if (b) {
                                                        bindBean.setBindName(s);
                                                        id_action_name.setText(bindBean.getBindName());
                                                        bindBean.setDetailBean(detailBean);
                                                        BindBeanSqlUtil.getInstance().add(bindBean);
                                                    }
                                                }
                                            });
                                        } else {
                                            ToastUtil.warning("该指令无属性可以编辑");
                                        }
                                        break;
                                    case 1:
                                        // The rename dialog is pre-filled with the current name.
                                        // The new text is set on the bean, shown on the tile and
                                        // saved with add, without a grid refresh.
                                        EditDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_TEXT, "修改名称", "", "请输入新名称", bindBean.getBindName(), new EditDialogUtil.EditMethod() {
                                            @Override
                                            public void edit(String string) {
                                                bindBean.setBindName(string);
                                                id_action_name.setText(bindBean.getBindName());
                                                BindBeanSqlUtil.getInstance().add(bindBean);
                                            }
                                        });
                                        break;
                                    case 2:
                                        // Deletes the row by its ID and removes it from the
                                        // adapter's list. If bindings remain, a redraw is enough;
                                        // if none remain, showListView re-reads the table to show
                                        // the empty view and a grid with just the add tile.
                                        BindBeanSqlUtil.getInstance().delByID(bindBean.getBindID());
                                        mList.remove(position);
                                        if (mList.size() > 0) {
                                            notifyDataSetChanged();
                                        } else {
                                            showListView();
                                        }
                                        break;
                                }

                            }
                        });
                        return true;
                    }
                });

            }


            return v;
        }
    }
}

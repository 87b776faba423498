/*
 * Lists every ActionEnum value so the user can bind actions, with a search box that filters the
 * list by case-insensitive substring match on the action name. Actions with detail settings open
 * an editor through AcctionEditSDK, and once the edit is confirmed a new BindBean is saved and the
 * screen closes. The other actions toggle one stored BindBean, keyed by the action's toString(),
 * in place. The search text sits in a field that both the filter and the adapter read; the adapter
 * uses it to highlight matches in each row title. The list and adapter are rebuilt in onResume, so
 * checkmarks are re-read from the database whenever the screen comes back to the front.
 */
package com.telvalix.xiazmsuperslide.ActionSDK;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmsuperslide.AD.ADSDK;
import com.telvalix.xiazmsuperslide.AD.MyApp;
import com.telvalix.xiazmsuperslide.Activity.BaseActivity;
import com.telvalix.xiazmsuperslide.Bean.BindBean;
import com.telvalix.xiazmsuperslide.Bean.BindBeanSqlUtil;
import com.telvalix.xiazmsuperslide.Bean.DetailBean;
import com.telvalix.xiazmsuperslide.R;
import com.telvalix.xiazmsuperslide.Util.RandomUtil;
import com.telvalix.xiazmsuperslide.Util.TimeUtils;
import com.telvalix.xiazmsuperslide.wxapi.YYPaySDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddActionActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private BindAdapter mBindAdapter;
    /**
     * Full, unfiltered list of all ActionEnum values; filtering builds a new list from it and
     * never changes this one.
     */
    private List<ActionEnum> mActionList;
    /**
     * Current search text, read by getView for highlighting, so it must be set before setData
     * triggers a redraw.
     */
    private String name;
    private MySearchView mIdMySearchView;
    private ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_add_action);
        initView();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdMySearchView = findViewById(R.id.id_my_search_view);
        mIdListview = findViewById(R.id.id_listview);

        // Back closes at once, while the menu button goes through finishMethod, which may show an
        // ad first.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                finishMethod();
            }
        });
        setSearchView();
    }

    private void setSearchView() {
        mIdMySearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void onclick(String msg) {
            }

            @Override
            public void change(String msg) {
                // Stored before setData so the redraw it triggers already highlights the new text.
                name = msg;
                // Empty text restores the full list; otherwise both sides are lowercased, so
                // typing "wifi" keeps an action named "WiFi Switch".
                if (TextUtils.isEmpty(name)) {
                    mBindAdapter.setData(mActionList);
                } else {
                    List<ActionEnum> actions = new ArrayList<>();
                    for (ActionEnum action : mActionList) {
                        String actionName = action.getActionName().toLowerCase();
                        String searchName = name.toLowerCase();
                        if (actionName.equals(searchName) || actionName.contains(searchName)) {
                            actions.add(action);
                        }
                    }
                    mBindAdapter.setData(actions);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume rather than once in onCreate, so row states come fresh from the
        // database, and the search listener then filters through this new adapter.
        showListView();
    }

    private void showListView() {
        mActionList = Arrays.asList(ActionEnum.values());
        mBindAdapter = new BindAdapter(mActionList);
        mIdListview.setAdapter(mBindAdapter);
    }

    private void finishMethod() {
        // VIP users and the mIsGDT flag skip the ad entirely; otherwise an ad is shown only when
        // RandomUtil.getRandomNum(1, 6) returns 3, and finish runs in the ad callback whatever
        // isShow reports, so the screen closes either way.
        if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
            finish();
        } else {
            int random = RandomUtil.getRandomNum(1, 6);
            if (random == 3) {
                ADSDK.getInstance().showAD(AddActionActivity.this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isShow) {
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
    }

    private class BindAdapter extends BaseAdapter {
        private List<ActionEnum> mList;

        public BindAdapter(List<ActionEnum> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list shows as empty instead of throwing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is not reused, so every listener
            // and visibility set below applies to a fresh view.
            convertView = View.inflate(AddActionActivity.this, R.layout.iv_bind_chose, null);
            ImageView id_img = convertView.findViewById(R.id.id_img);
            ImageView id_checked = convertView.findViewById(R.id.id_checked);
            ImageView id_unchecked = convertView.findViewById(R.id.id_unchecked);
            ImageView id_enter = convertView.findViewById(R.id.id_enter);
            TextView id_name = convertView.findViewById(R.id.id_name);

            ActionEnum actionEnum = mList.get(position);
            Glide.with(MyApp.getContext()).load(actionEnum.getActionImg()).into(id_img);

            String title = actionEnum.getActionName();
            if (TextUtils.isEmpty(name)) {
                id_name.setText(title);
            } else {
                // Wraps the search text in red font markup; String.replace is case-sensitive, so a
                // row matched only through the lowercase filter (search "wifi", title "WiFi")
                // appears without highlight.
                id_name.setText(Html.fromHtml(title.replace(name, "<font color='#FF0000'>" + name + "</font>")));
            }

            if (actionEnum.isHasDetail()) {
                id_enter.setVisibility(View.VISIBLE);
                id_checked.setVisibility(View.GONE);
                id_unchecked.setVisibility(View.GONE);
                //有详细设置的
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AcctionEditSDK.getInstance().bindAction(AddActionActivity.this, actionEnum, null, new AcctionEditSDK.OnDetailBeanListener() {
                            @Override
                            public void result(boolean addCurrentAction, String bindName, DetailBean detailBean) {
                                if (addCurrentAction) {
                                    // Each confirmed edit adds a row with a fresh ID from
                                    // TimeUtils.createID() instead of the action's key, and no
                                    // existing binding is looked up first; the sort index is the
                                    // current row count, so with 4 stored bindings the new one
                                    // gets 4.
                                    BindBeanSqlUtil.getInstance().add(new BindBean(
                                            null,
                                            TimeUtils.createID(),
                                            bindName,
                                            BindBeanSqlUtil.getInstance().searchAll().size(),
                                            TimeUtils.getCurrentTime(),
                                            actionEnum,
                                            detailBean));
                                    // The screen closes after a save, so the list is not redrawn
                                    // here.
                                    finishMethod();
                                }
                            }
                        });

                    }
                });
            } else {
                id_enter.setVisibility(View.GONE);
                // Non-detail actions are stored under their toString() ID, so the checkmark only
                // reflects whether a row with that ID exists.
                BindBean currentAction = BindBeanSqlUtil.getInstance().searchByID(actionEnum.toString());
                if (currentAction != null) {
                    id_checked.setVisibility(View.VISIBLE);
                    id_unchecked.setVisibility(View.GONE);
                } else {
                    id_checked.setVisibility(View.GONE);
                    id_unchecked.setVisibility(View.VISIBLE);
                }
                //没有详细设置
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Queried again on click because the stored state may have changed since
                        // the row was drawn, for example by an earlier tap on this same view.
                        BindBean currentAction = BindBeanSqlUtil.getInstance().searchByID(actionEnum.toString());
                        if (currentAction != null) {
                            //已经存在
                            BindBeanSqlUtil.getInstance().delByID(actionEnum.toString());
                            // The row's icons are flipped directly without notifyDataSetChanged,
                            // since nothing else in the row depends on the stored state.
                            id_checked.setVisibility(View.GONE);
                            id_unchecked.setVisibility(View.VISIBLE);
                        } else {
                            //新添加
                            BindBeanSqlUtil.getInstance().add(new BindBean(
                                    null,
                                    actionEnum.toString(),
                                    actionEnum.getActionName(),
                                    BindBeanSqlUtil.getInstance().searchAll().size(),
                                    TimeUtils.getCurrentTime(),
                                    actionEnum,
                                    null));
                            id_checked.setVisibility(View.VISIBLE);
                            id_unchecked.setVisibility(View.GONE);
                        }

                    }
                });
            }


            return convertView;
        }

        /**
         * Takes the given list by reference and redraws; the search listener passes either
         * mActionList or a newly built filtered list.
         */
        public void setData(List<ActionEnum> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }
}

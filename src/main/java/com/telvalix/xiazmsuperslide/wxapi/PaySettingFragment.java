/*
 * Shows the VIP state and a switch for hiding the app from recents. The switch reads and writes
 * DataUtil's HideRecent flag. The VIP label is refreshed in onResume, so it reflects a purchase
 * made in a screen opened from here.
 */
package com.telvalix.xiazmsuperslide.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.telvalix.xiazmsuperslide.R;
import com.telvalix.xiazmsuperslide.Util.DataUtil;

/**
 * Settings tab: the VIP state and the hide-from-recents switch.
 */
public class PaySettingFragment extends Fragment {
    private Context mContext;
    private TextView mIdVip;

    public PaySettingFragment() {
    }

    public PaySettingFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity replaces any context passed to the constructor, which also covers the
        // no-argument constructor used when the system recreates the fragment.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fg_setting, null);
        mIdVip = view.findViewById(R.id.id_vip);
        Switch hideRecent = view.findViewById(R.id.id_hide_recent);
        mIdVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap from a non-VIP user opens the purchase prompt.
                if (!YYPaySDK.getVip(mContext)) {
                    YYPaySDK.checkVIP(mContext, "开通会员后可无限制添加指令");
                }
            }
        });
        // Checked before the listener is set, so the starting state is not written back.
        hideRecent.setChecked(DataUtil.getHideRecent(mContext));
        hideRecent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataUtil.setHideRecent(mContext, isChecked);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed here rather than in onCreateView, so returning from the purchase flow updates
        // the label.
        mIdVip.setText(YYPaySDK.getVip(mContext) ? "会员状态：已开通" : "会员状态：未开通，点击开通");
    }
}

package com.telvalix.xiazmsuperslide.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Stand-in for the maker's pay service. Nobody is paid: the service can't be reached, so a
 * purchase is always answered unpaid.
 */
public class YYPaySDK {
    private static boolean sVip;

    public static boolean getVip(Context context) {
        return sVip;
    }

    /**
     * Shows the message with a buy button.
     */
    public static void checkVIP(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("开通会员")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.warning("支付未完成，会员未开通");
                    }
                })
                .show();
    }
}

/*
 * Lists every launchable app in a single-choice dialog titled after the action and reports the
 * picked app through OnDetailBeanListener. The caller passes the binding's current details so that
 * its app starts checked. The dialog closes on the first pick, and the listener is called only
 * then, never on cancel.
 */
package com.telvalix.xiazmsuperslide.ActionSDK;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;

import com.telvalix.xiazmsuperslide.Bean.DetailBean;

import java.util.List;

/**
 * Edits an action's details. APP_OPEN, the only action with details, picks the app to open.
 */
public class AcctionEditSDK {
    private static final AcctionEditSDK sAcctionEditSDK = new AcctionEditSDK();

    public static AcctionEditSDK getInstance() {
        return sAcctionEditSDK;
    }

    /**
     * Shows the launchable apps with the current one checked. A pick gives the app's label and a
     * DetailBean with its package.
     */
    public void bindAction(Context context, ActionEnum actionEnum, DetailBean current, final OnDetailBeanListener listener) {
        final PackageManager pm = context.getPackageManager();
        // MAIN with LAUNCHER matches the activities a home screen shows, so apps with no launcher
        // entry are not offered.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        final String[] labels = new String[apps.size()];
        // -1 leaves no item checked, which happens when current is null or its package is not
        // among the results.
        int checked = -1;
        for (int i = 0; i < apps.size(); i++) {
            labels[i] = apps.get(i).loadLabel(pm).toString();
            // If one package has several launcher activities, the last match is the one checked.
            if (current != null && apps.get(i).activityInfo.packageName.equals(current.getPack_name())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("选择" + actionEnum.getActionName())
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which indexes labels and apps alike, because both were filled in the
                        // same loop order.
                        listener.result(true, labels[which], new DetailBean(apps.get(which).activityInfo.packageName));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnDetailBeanListener {
        void result(boolean b, String s, DetailBean detailBean);
    }
}

/*
 * Lists the actions a binding can run, each with a display name, a drawable shown for the binding,
 * and whether it needs details. BindBeanSqlUtil stores each constant by its name and reads it back
 * with valueOf, so renaming a constant makes saved rows that use it fail to load.
 */
package com.telvalix.xiazmsuperslide.ActionSDK;

import com.telvalix.xiazmsuperslide.R;

/**
 * Every action that a binding can run. Only APP_OPEN has details: the app to open.
 */
public enum ActionEnum {
    TOOL_SHORTCUT_FULL("全屏截图", R.drawable.tool_shortcut_full, false),
    TOOL_LOCK("一键锁屏", R.drawable.tool_lock, false),
    TOOL_ZFB_SAO("支付宝扫一扫", R.drawable.tool_zfb_sao, false),
    TOOL_WX_SAO("微信扫一扫", R.drawable.tool_wx_sao, false),
    TOOL_FLASH("手电筒", R.drawable.tool_flash, false),
    /**
     * The only constant with details. ActionSDK reads its package from the binding's DetailBean.
     */
    APP_OPEN("打开应用", R.drawable.app_open, true);

    private final String actionName;
    private final int actionImg;
    private final boolean hasDetail;

    ActionEnum(String actionName, int actionImg, boolean hasDetail) {
        this.actionName = actionName;
        this.actionImg = actionImg;
        this.hasDetail = hasDetail;
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionImg() {
        return actionImg;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }
}

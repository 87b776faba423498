package com.youyi.yyviewsdklibrary;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

/**
 * Stand-in for the maker's view library: its signature check and its popup list.
 */
public class YYSDK {
    private static final YYSDK sYYSDK = new YYSDK();

    public static YYSDK getInstance() {
        return sYYSDK;
    }

    /**
     * The maker's check needs the maker's key, which this stand-in doesn't have, so it always
     * refuses.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /**
     * Shows the items in a popup list at the view. The icons are not drawn.
     */
    public void showPopup(Context context, String[] items, int[] icons, View view, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(0, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), item.getTitle().toString());
                return true;
            }
        });
        popupMenu.show();
    }
}

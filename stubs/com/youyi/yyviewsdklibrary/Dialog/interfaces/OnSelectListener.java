package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the maker's view library: the choice made in a popup list.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}

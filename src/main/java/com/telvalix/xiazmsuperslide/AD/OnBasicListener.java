/*
 * Callback that reports a success flag together with one string.
 */
package com.telvalix.xiazmsuperslide.AD;

public interface OnBasicListener {
    void result(boolean b, String s);
}

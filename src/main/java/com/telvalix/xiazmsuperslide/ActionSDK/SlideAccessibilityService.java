package com.telvalix.xiazmsuperslide.ActionSDK;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service. While the system has it bound, ActionSDK runs the lock-screen
 * and screenshot global actions through it.
 */
public class SlideAccessibilityService extends AccessibilityService {
    static SlideAccessibilityService sService;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        sService = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        sService = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}

/*
 * Common parent for the app's activities; it adds nothing to AppCompatActivity.
 */
package com.telvalix.xiazmsuperslide.Activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}

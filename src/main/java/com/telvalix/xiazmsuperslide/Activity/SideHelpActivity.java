/*
 * Shows the help layout. The title bar's back button finishes the activity, and taps on the title
 * or menu do nothing.
 */
package com.telvalix.xiazmsuperslide.Activity;

import android.os.Bundle;
import android.view.View;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmsuperslide.R;

public class SideHelpActivity extends BaseActivity  {

    TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_side_help);
        initView();
        // Only the back callback acts; the other two are required by the listener interface.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
    }

}

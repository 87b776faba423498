/*
 * Shows four seek bars for the strip's x, y, size and alpha, filled from DataUtil when the screen
 * is created. Each progress change is written straight back to DataUtil. If the strip is switched
 * on, MyApp.showSlideView lays it out again at once, so the strip follows every step of the drag.
 */
package com.telvalix.xiazmsuperslide.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SeekBar;

import com.telvalix.xiazmsuperslide.AD.MyApp;
import com.telvalix.xiazmsuperslide.R;
import com.telvalix.xiazmsuperslide.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The strip's position, size and alpha. Each change is stored, and a shown strip follows it.
 */
public class SideSettingActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_side_setting);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
        // The position bars run up to the screen's pixel width and height, which keeps any stored
        // position within reach. The size and alpha bars keep the maximum set in the layout.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        initSeekBar(R.id.id_seek_x, metrics.widthPixels, DataUtil.getlocation(this, "X"));
        initSeekBar(R.id.id_seek_y, metrics.heightPixels, DataUtil.getlocation(this, "Y"));
        initSeekBar(R.id.id_seek_size, 0, DataUtil.getSize(this));
        initSeekBar(R.id.id_seek_alpha, 0, DataUtil.getAlpha(this));
    }

    /**
     * @param max the bar's largest value, or 0 to keep the layout's
     */
    private void initSeekBar(int id, int max, int progress) {
        SeekBar seekBar = findViewById(id);
        // The maximum is set before the progress, because a progress above the old maximum would
        // be clamped.
        if (max > 0) {
            seekBar.setMax(max);
        }
        seekBar.setProgress(progress);
        // The listener is attached after setProgress, so the starting value is not written back.
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One listener serves all four bars, and any bar that is not x, y or size is taken as
        // alpha.
        int id = seekBar.getId();
        if (id == R.id.id_seek_x) {
            DataUtil.setlocation(this, progress, "X");
        } else if (id == R.id.id_seek_y) {
            DataUtil.setlocation(this, progress, "Y");
        } else if (id == R.id.id_seek_size) {
            DataUtil.setSize(this, progress);
        } else {
            DataUtil.setAlpha(this, progress);
        }
        // The value is stored first and then applied, because showSlideView reads its values back
        // from DataUtil.
        if (DataUtil.getShowFlow(this)) {
            MyApp.getInstance().showSlideView();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

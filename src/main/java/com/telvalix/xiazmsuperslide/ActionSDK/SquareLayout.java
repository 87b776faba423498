/*
 * Forces its height to follow the width it is given by measuring both dimensions with the width
 * spec.
 */
package com.telvalix.xiazmsuperslide.ActionSDK;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度与宽度相同的正方形相对布局
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareLayout(Context context)
    {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Example: an exact width spec of 300px yields a 300px-tall layout, whatever height the
        // parent requested.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

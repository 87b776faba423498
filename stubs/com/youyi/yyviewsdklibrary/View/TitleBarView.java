package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

/**
 * Stand-in for the maker's view library: a title bar with a left button, a title and a right
 * button, whose texts the layout sets (leftText, titleText, rightText).
 */
public class TitleBarView extends LinearLayout implements View.OnClickListener {
    private final TextView mLeft;
    private final TextView mTitle;
    private final TextView mRight;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#1976D2"));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mLeft = addText(a.getString(R.styleable.TitleBarView_leftText), 0);
        mTitle = addText(a.getString(R.styleable.TitleBarView_titleText), 1);
        mRight = addText(a.getString(R.styleable.TitleBarView_rightText), 0);
        a.recycle();
    }

    private TextView addText(String text, int weight) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(32, 0, 32, 0);
        textView.setOnClickListener(this);
        addView(textView, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.MATCH_PARENT, weight));
        return textView;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeft) {
            mListener.onBackClick(v);
        } else if (v == mTitle) {
            mListener.onTitleClick(v);
        } else {
            mListener.onMenuClick(v);
        }
    }

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }
}

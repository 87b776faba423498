package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the maker's view library: a search box that reports every edit.
 */
public class MySearchView extends EditText {

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextChangeListener(final OnTextChangeListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.change(s.toString());
            }
        });
    }

    public interface OnTextChangeListener {
        void onclick(String msg);

        void change(String msg);
    }
}

/*
 * The constructor stores the layout's right drawable as clearIcon and hides it. A TextWatcher then
 * shows the icon whenever the text is non-empty, and onTouchEvent empties the field when a touch
 * ends over the right padding while the icon is showing.
 */
package com.main.assistant.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText whose right-hand drawable (set in the layout) is a clear icon: shown while there is
 * text, a tap on it empties the field.
 */
public class Visa_ClearEditText extends EditText {

    private Drawable clearIcon;

    public Visa_ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable in the left, top, right, bottom order; it is null if the
        // layout sets none, and then no icon ever shows.
        clearIcon = getCompoundDrawables()[2];
        showClearIcon(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearIcon(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the icon's width, so the hit zone is the icon strip; for
        // example, with width 300 and total right padding 40, an up event at x above 260 clears
        // the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Swaps only the right slot and passes the other three drawables through unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }
}

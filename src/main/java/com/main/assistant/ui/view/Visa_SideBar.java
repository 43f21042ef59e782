/*
 * Draws the 27 letters in equal horizontal bands down the view's height and maps a touch's y back
 * to the same band. During a touch, each event reports its letter to listener and shows it in
 * textView; lifting or cancelling hides textView. setTextView and
 * setOnTouchingLetterChangedListener must both be called before the first touch.
 */
package com.main.assistant.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside the country list: touching a letter reports it and shows it in the
 * given TextView until the touch ends.
 */
public class Visa_SideBar extends View {

    public static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Visa_SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter owns one band of height/27; for example, a 540 px view gives 20 px bands.
        float height = (float) getHeight() / letters.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres text vertically in a band: ascent is negative, so (band - ascent - descent) / 2
        // puts the glyph's middle at the band's middle.
        float baseline = (height - metrics.ascent - metrics.descent) / 2;
        for (int i = 0; i < letters.length; i++) {
            float x = (getWidth() - paint.measureText(letters[i])) / 2;
            canvas.drawText(letters[i], x, height * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            textView.setVisibility(View.INVISIBLE);
            return true;
        }
        // Uses the same band mapping as onDraw: y 250 in a 540 px view gives 12.5, truncated to
        // index 12, "M". A y at or past the height gives 27 and is dropped, while a y just above
        // the top truncates to 0, "A".
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (index >= 0 && index < letters.length) {
            listener.onTouchingLetterChanged(letters[index]);
            textView.setText(letters[index]);
            textView.setVisibility(View.VISIBLE);
        }
        // Always consumes the event, so the view receives every move of the gesture, not just the
        // down.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}

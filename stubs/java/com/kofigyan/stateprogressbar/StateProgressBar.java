package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for StateProgressBar: numbered circles joined by a line, those up to the current state
 * (or all, once all are completed) in the accent colour, each with its description underneath.
 */
public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int DONE = 0xFF009688;
    private static final int NOT_REACHED = 0xFFDBDBDB;

    private final Paint shape = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint number = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint description = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int maxState = 4;
    private int currentState = 1;
    private boolean allCompleted;
    private String[] descriptions = new String[0];

    public StateProgressBar(Context context) {
        this(context, null);
    }

    /**
     * None of the library's own XML attributes are read, so states, colours and sizes set in a
     * layout are ignored and only the setters change them.
     */
    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        number.setTextAlign(Paint.Align.CENTER);
        number.setTextSize(12 * density);
        description.setTextAlign(Paint.Align.CENTER);
        description.setTextSize(12 * density);
        description.setColor(0xFF424242);
    }

    public void setMaxStateNumber(StateNumber maximum) {
        maxState = maximum.getValue();
        if (currentState > maxState) currentState = maxState;
        invalidate();
    }

    public void setCurrentStateNumber(StateNumber current) {
        // A state above the maximum is clamped, for example FIVE with maximum FOUR gives 4, where
        // the library throws IllegalStateException.
        currentState = Math.min(current.getValue(), maxState);
        invalidate();
    }

    public void setAllStatesCompleted(boolean completed) {
        allCompleted = completed;
        invalidate();
    }

    public void setStateDescriptionData(String[] data) {
        descriptions = data == null ? new String[0] : data.clone();
        requestLayout();
        invalidate();
    }

    /** Uses the font at this assets path; a missing or unreadable font keeps the default one. */
    public void setStateDescriptionTypeface(String pathToFont) {
        try {
            description.setTypeface(Typeface.createFromAsset(getContext().getAssets(), pathToFont));
        } catch (RuntimeException e) {
            description.setTypeface(Typeface.DEFAULT);
        }
        invalidate();
    }

    private float radius() {
        return 12 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * radius() + 8 * density + description.getFontSpacing() * 1.5f)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) maxState;
        float cy = getPaddingTop() + r;
        int reached = allCompleted ? maxState : currentState;
        shape.setStrokeWidth(4 * density);
        for (int i = 1; i < maxState; i++) {
            shape.setColor(i < reached ? DONE : NOT_REACHED);
            float x = getPaddingLeft() + cell * (i - 0.5f);
            canvas.drawLine(x, cy, x + cell, cy, shape);
        }
        for (int i = 1; i <= maxState; i++) {
            float cx = getPaddingLeft() + cell * (i - 0.5f);
            boolean done = i <= reached;
            shape.setColor(done ? DONE : NOT_REACHED);
            canvas.drawCircle(cx, cy, r, shape);
            number.setColor(done ? 0xFFFFFFFF : 0xFF424242);
            canvas.drawText(String.valueOf(i), cx, cy - (number.ascent() + number.descent()) / 2, number);
            if (i <= descriptions.length && descriptions[i - 1] != null) {
                canvas.drawText(descriptions[i - 1], cx, cy + r + 8 * density - description.ascent(), description);
            }
        }
    }
}

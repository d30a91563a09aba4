package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Replacement for MagicProgressWidget's circle: a plain ring (the app only shows and hides it). */
public class MagicProgressCircle extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ring.setColor(0xFFFF4081);
    }

    /**
     * A full ring is always drawn, where the library's circle draws an arc sized by its percent.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float half = ring.getStrokeWidth() / 2;
        float radius = Math.min(getWidth(), getHeight()) / 2f - half;
        if (radius > 0) canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ring);
    }
}

/*
 * Custom View that draws a horizontal milestone bar. A filled segment runs up to the current
 * progress, and three labelled circles mark the start, middle and end values. A coin bitmap
 * carrying the progress number sits at the progress position, and a treasure bitmap optionally
 * marks a bonus value. Callers set the values through the setters and then call updateUI(). That
 * runs init(), which turns the values into pixel positions, paints and bitmaps, and then requests
 * a redraw. onSizeChanged also runs init() once the width is known. onDraw only reads what init()
 * prepared, so the paints and bitmaps are unset until init() has run.
 */
package ralneRex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.RalneRex.R;

public class CustomStateProgress extends View {
    private Context context;
    private AttributeSet attributeSet;
    private Paint mPaint,textPaint,boldTextPaint;

    /**
     * width comes from onSizeChanged. height is the full display height, and every vertical
     * position is scaled from it.
     */
    private int width, height;
    private static final String TAG = "CustomState";
    /**
     * The caller's domain values sit next to value, the x coordinate computed by init() where the
     * filled bar ends and the coin bitmap starts.
     */
    private int start_value, end_value,
            middle_value,
            value, bonus_value, progress_active,
            progress_inactive, circle_start, circle_top;

    /**
     * Pixel geometry filled by init(). mid_val and bonus are the x positions of the middle
     * milestone and of the bonus bitmap, and total is the track length in pixels.
     */
    private int bar_start, bar_end, mid_val,
            bar_top, bar_width, text_top, bmp_top, bmp_bottom,bmp_width,
            total, circle_color, text_color,radius,bonus;

    private Bitmap bmp_coins,bmp_treasure;
    private RectF progressRect,bonusRect;

    private int progress;
    public CustomStateProgress(Context context) {
        super(context);
        this.context = context;
        attributeSet = null;
    }

    public CustomStateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        attributeSet = attrs;
    }

    public CustomStateProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        attributeSet = attrs;
    }

    public void setStartValue(int start_val) {
        start_value = start_val;
    }

    public void setEndValue(int end_val) {
        end_value = end_val;
    }

    public void setMiddleValue(int mid_val) {
        middle_value = mid_val;
    }

    /**
     * -1 hides the bonus treasure in both init() and onDraw. Any other value is mapped onto the
     * bar and drawn.
     */
    public void setBonusValue(int bonus_value){
        this.bonus_value=bonus_value;
    }

    public void setProgressValue(int value) {
        this.progress = value;
    }

    /**
     * Call this after the setters for their changes to appear, because onDraw uses only the
     * positions and paints cached by init().
     */
    public void updateUI() {
        init();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the full screen width and a height scaled from the display height, taking no
        // account of the measure specs the parent passes in.
        int desiredHeight = (int) Utility.getAbsoluteHeight(Resources.getSystem().getDisplayMetrics().heightPixels, 210);
        setMeasuredDimension(Resources.getSystem().getDisplayMetrics().widthPixels, desiredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        // Uses the display height instead of h, so all vertical positions depend only on the
        // screen and not on the height the parent grants.
        this.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        Log.e(TAG, getMeasuredHeight() + " " + getMeasuredWidth());
        super.onSizeChanged(w, h, oldw, oldh);
        // init() has to run here because width is 0 before the first size change, and every
        // horizontal position is derived from it.
        init();
    }

    private void init() {
        progress_active = context.getResources().getColor(R.color.host_coins_green);
        progress_inactive = context.getResources().getColor(R.color.progress_gray);
        text_color=context.getResources().getColor(R.color.progress_gray_text);
        circle_color = context.getResources().getColor(R.color.progress_gray_circle);
        // The bar is inset by the same margin on both sides. As a result total, the usable track,
        // is width minus twice bar_start.
        bar_start = (int) Utility.getAbsoluteWidth(width, 100);
        bar_end = width - bar_start;
        radius=(int)Utility.getAbsoluteWidth(width, 30);
        // Centre x of the start circle: one radius left of bar_start, moved back right by a small
        // scaled offset. The end circle mirrors this position from the right edge.
        circle_start =bar_start - radius+(int)Utility.getAbsoluteWidth(width, 10);
        bar_top = (int) Utility.getAbsoluteHeight(height, 80);
        bar_width = (int) Utility.getAbsoluteHeight(height, 100);
        circle_top = (int) Utility.getAbsoluteHeight(height, 90);
        text_top = (int) Utility.getAbsoluteHeight(height, 170);
        bmp_top = (int) Utility.getAbsoluteHeight(height, 60);
        bmp_bottom = (int) Utility.getAbsoluteHeight(height, 130);
        bmp_width=(int)Utility.getAbsoluteHeight(height, 70);
        total = width - (bar_start * 2);
        // Linear mapping of progress onto the track. For start 0, end 1000, progress 250 and a
        // bar_start of 100 on a 1080 px view, total is 880 and value is 250*880/1000+100 = 320.
        // end_value must differ from start_value, or the integer division throws
        // ArithmeticException. Progress outside the start..end range places value outside the
        // track.
        value = (((progress - start_value) * total) / (end_value - start_value)) + bar_start;
        mid_val = (((middle_value - start_value) * total) / (end_value - start_value)) + bar_start;
        // When bonus_value is -1, bonus keeps its previous value (0 on the first run). bonusRect
        // is still built from it but is never drawn.
        if(bonus_value!=-1) {
            bonus = (((bonus_value - start_value) * total) / (end_value - start_value)) + bar_start;
        }
        bonusRect=new RectF(bonus,bmp_top,bonus+bmp_width,bmp_bottom);
        // The coin bitmap's left edge sits at value, so the bitmap extends bmp_width to the right
        // of the progress point.
        progressRect = new RectF(value, bmp_top, value + bmp_width, bmp_bottom);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(Utility.spToPx(12, context));
        textPaint.setColor(text_color);

        boldTextPaint=new Paint();
        boldTextPaint.setAntiAlias(true);
        boldTextPaint.setStyle(Paint.Style.FILL);
        boldTextPaint.setTextSize(Utility.spToPx(14, context));
        boldTextPaint.setColor(context.getResources().getColor(R.color.progress_coins_text));
        boldTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Both bitmaps are decoded again on each init() call, which means on every updateUI() and
        // on every size change.
        bmp_treasure = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_treasure);
        bmp_coins=BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_dollar);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Draw progressbar here
        if(progress>=0 && progress<=500){
            // Progress from 0 to 500 inclusive colours the filled bar dark gray. Anything else,
            // including negative progress, uses green_light; for example, 600 is drawn green.
            mPaint.setColor(context.getResources().getColor(R.color.dark_gray));
        }else{
            mPaint.setColor(context.getResources().getColor(R.color.green_light));
        }
        canvas.drawRect(bar_start, bar_top, value, bar_width, mPaint);
        // Draw progress inactive here
        mPaint.setColor(progress_inactive);
        // The inactive rectangle starts exactly where the filled one ends. When value lies within
        // the track, the two together span bar_start to bar_end.
        canvas.drawRect(value, bar_top, bar_end, bar_width, mPaint);
        //circle start start
        if (value >= bar_start) {
            // A milestone circle takes the active bar colour once value has reached its x
            // position; otherwise it takes the gray circle colour.
            if(progress>=0 && progress<=500){
                mPaint.setColor(context.getResources().getColor(R.color.dark_gray));
            }else{
                mPaint.setColor(context.getResources().getColor(R.color.green_light));
            }
        } else {
            mPaint.setColor(circle_color);
        }
        //draw first circle here
        canvas.drawCircle(circle_start, circle_top, radius, mPaint);

        String mStartValueText=String.valueOf(start_value);
        // Labels are centred under their circle by subtracting half of the measured text width
        // from the circle's centre x.
        float widthStartText=textPaint.measureText(mStartValueText);
        //draw text here
        canvas.drawText(mStartValueText,(float)(circle_start-(widthStartText/2)), text_top, textPaint);

        //circle middle start
        if (value >= mid_val) {
            if(progress>=0 && progress<=500){
                mPaint.setColor(context.getResources().getColor(R.color.dark_gray));
            }else{
                mPaint.setColor(context.getResources().getColor(R.color.green_light));
            }
        } else {
            mPaint.setColor(circle_color);
        }
        //draw middle circle here
        canvas.drawCircle(mid_val+radius,circle_top,radius,mPaint);

        // The middle circle and its label are centred at mid_val plus one radius, not at mid_val
        // itself.
        String mMiddleValueText=String.valueOf(middle_value);
        float widthMiddleText=textPaint.measureText(mMiddleValueText);
        //draw text here
        canvas.drawText(mMiddleValueText,(float)((mid_val+radius)-(widthMiddleText/2)), text_top, textPaint);

        //circle last start
        if (value >= total) {
            // The end circle compares value with total rather than with bar_end. Once reached, it
            // always uses green_light, with no dark gray case.
            mPaint.setColor(context.getResources().getColor(R.color.green_light));
        } else {
            mPaint.setColor(circle_color);
        }
        //draw last circle here
        canvas.drawCircle(width-circle_start, circle_top, radius, mPaint);
        String mEndValueText=String.valueOf(end_value);
        float widthEndText=textPaint.measureText(mEndValueText);
        //draw text here
        canvas.drawText(mEndValueText,(float)((width-circle_start)-(widthEndText/2)), text_top, textPaint);

        //draw progress here
        canvas.drawBitmap(bmp_coins,null,progressRect,mPaint);

        // The progress number uses the larger bold paint. It is centred over the coin bitmap and
        // drawn at a scaled height above the track.
        String mProgressValueText=String.valueOf(progress);
        float widthProgressText=boldTextPaint.measureText(mProgressValueText);
        //draw text here
        canvas.drawText(mProgressValueText,(float)(value+(bmp_width/2.0f)-(widthProgressText/2)), Utility.getAbsoluteHeight(height,50), boldTextPaint);

        // Same -1 rule as in init(): the treasure and its label appear only when a bonus value has
        // been set.
        if(bonus_value!=-1) {
            //draw bonus here

            canvas.drawBitmap(bmp_treasure,null,bonusRect,mPaint);
            String mBonusValueText=String.valueOf(bonus_value);
            float widthBonusText=textPaint.measureText(mBonusValueText);
            //draw text here
            canvas.drawText(mBonusValueText,(float)((bonus+(bmp_width/2.0f))-(widthBonusText/2)), text_top, textPaint);
        }

    }
}

/*
 * Custom view that draws a horizontal slider of ratingCount ticks with text labels and a knob at
 * the selected index. onMeasure fills the geometry fields that onDraw uses. onTouchEvent maps the
 * touch x to the nearest tick, stores it with setRating and reports it to listener.
 */
package ug.smart.shopurluq;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.core.FontHelper;

public class TextRatingBar extends View{
    /**
     * Indexed by tick in onDraw, so its length must be at least ratingCount (8) or drawing throws.
     */
    public String[] labels = {
            "ئا",
            "نورمال",
            "",
            "",
            "",
            "",
            "",
            "ئا"
    };
    public Paint paint = new Paint();
    public int ratingCount = 8;
    public int rating = 0;
    /**
     * Filled in onMeasure; centerX is the x of tick 0, centerY is the line's y, and textBaselineY
     * is the label baseline.
     */
    public int centerX,centerY,textBaselineY;
    public int stepWidth,tickHalfHeight = 20;

    public Context context;
    public interface OnRatingListener {
        void onRating(int rating);
    }

    public OnRatingListener listener;

    public TextRatingBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TextRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setRating(int i) {
        this.rating = i;
        invalidate();
    }

    public int getRating() {
        return rating;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDraw(Canvas canvas) {

        paint.setStrokeWidth(2);
        paint.setColor(Color.GRAY);
        // The part of the line to the left of the knob is drawn here; the part to its right is
        // drawn after the ticks.
        canvas.drawLine(centerX,centerY,centerX+rating*stepWidth,centerY,
                paint);

        for (int i = 0; i < ratingCount; i++) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(centerX+i*stepWidth,
                    centerY-tickHalfHeight,
                    centerX+i*stepWidth,
                    centerY+tickHalfHeight, paint);

            paint.setColor(rating==i?Color.RED:Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(FontHelper.getTypeface(this.getContext()));
            final float scale = context.getResources().getDisplayMetrics().scaledDensity;
            // Text size grows with the index, from 16 sp at tick 0 to 30 sp at tick 7, then
            // becomes px. Example: scale 2 at tick 3 gives (6+16)*2+0.5 = 44.5, truncated to 44.
            int textSize = (int) (((2 * i) + 16) * scale + 0.5f);
            paint.setTextSize(textSize);
            canvas.drawText(labels[i],centerX+i*stepWidth,textBaselineY,paint);
        }

        paint.setColor(Color.GRAY);
        canvas.drawLine(centerX+rating*stepWidth,centerY,centerX+(ratingCount-1)*stepWidth,centerY,
                paint);
        int r = 20;
        canvas.drawCircle(centerX+rating*stepWidth,centerY,r,paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Log.i("test", getMeasuredWidth()+" "+getMeasuredHeight());

        // Half of left plus right padding; left 20 and right 40 give 30.
        centerX = (getPaddingLeft()+getPaddingRight())/2;
        textBaselineY = getPaddingTop();
        // Splits the remaining width into ratingCount-1 integer gaps. Example: width 730 and
        // centerX 30 give 670/7 = 95.
        stepWidth = (getMeasuredWidth()-2*centerX)/(ratingCount-1);
        centerY = getMeasuredHeight()-getPaddingBottom();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE) {
            float x = event.getX();

            for (int i = 0; i < ratingCount; i++) {
                // The tick nearest to the touch wins, if it lies within 100 px.
                float distance = Math.abs(centerX+i*stepWidth-x);
                // Ties go to the lower index, and the last tick has no right neighbour to compare
                // with. Example: centerX 30, stepWidth 95, x = 130 gives tick 1 at 125, 5 px away,
                // which wins.
                if (distance<100 && (i==ratingCount-1 || distance<=Math.abs(centerX+(i+1)*stepWidth-x))) {
                    setRating(i);
                    if (listener != null) {
                        listener.onRating(rating);
                    }
                    break;
                }
            }

            return true;
        }

        // Every touch event is consumed, including up and cancel.
        return true;
    }
}

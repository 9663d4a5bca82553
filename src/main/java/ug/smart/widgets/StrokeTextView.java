/*
 * Draws its text twice. First comes the outline, with the paint switched to STROKE. Then
 * super.onDraw draws the normal fill on top, so the outline shows only around the glyphs.
 */
package ug.smart.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is drawn with an outline of strokeColor around it.
 */
public class StrokeTextView extends AppCompatTextView {
    public int strokeColor = Color.WHITE;
    public float strokeWidth;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 density-independent pixels, which is 6 px on a density-2 screen.
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            // the outline first, at the place where TextView draws the text itself
            int top = getExtendedPaddingTop();
            // Trace: height 100 and paddings of 10 and 10 give box 80; a layout 40 high, centred,
            // gives top = 10 + (80-40)/2 = 30, and bottom gravity gives 50.
            int box = getHeight() - top - getExtendedPaddingBottom();
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            if (layout.getHeight() < box && gravity != Gravity.TOP) {
                top += gravity == Gravity.BOTTOM ? box - layout.getHeight() : (box - layout.getHeight()) / 2;
            }
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), top);
            layout.draw(canvas);
            canvas.restore();
            // The paint is shared with super.onDraw, so it goes back to FILL with width 0 before
            // the fill is drawn.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }
}

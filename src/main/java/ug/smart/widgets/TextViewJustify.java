/*
 * With wrapEnabled, replaces the TextView drawing: TextJustifier.splitLine cuts each paragraph
 * into lines, and each line is drawn word by word from the right edge, with the leftover width
 * spread over the gaps; without wrapEnabled, the normal drawing runs.
 */
package ug.smart.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that, with wrapping on, lays its text out justified from right to left: every line
 * but the last of a paragraph fills the width.
 */
public class TextViewJustify extends AppCompatTextView {
    public boolean wrapEnabled;

    public TextViewJustify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWrapEnabled(boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!wrapEnabled) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The words are drawn directly, so the paint must carry the current text colour first.
        paint.setColor(getCurrentTextColor());
        float right = getWidth() - getPaddingRight();
        float lineWidth = right - getPaddingLeft();
        float spaceWidth = paint.measureText(" ");
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        for (String paragraph : getText().toString().split("\n")) {
            String rest = paragraph.trim();
            do {
                Object[] pair = TextJustifier.splitLine(rest, paint, spaceWidth, lineWidth);
                String line = (String) pair[0];
                float leftSpace = (Float) pair[1];
                // split drops the trailing space of a returned line, so that space adds no empty
                // word.
                String[] words = line.split(" ");
                float addSpace = leftSpace != Float.MIN_VALUE && words.length > 1 ? leftSpace / (words.length - 1) : 0f;
                float x = right;
                for (String word : words) {
                    float wordWidth = paint.measureText(word);
                    canvas.drawText(word, x - wordWidth, y, paint);
                    // Example: 35 left over between two words of 30 gives addSpace 35; the first
                    // word ends at right, x drops to right-70, and the second word spans right-100
                    // to right-70.
                    x -= wordWidth + spaceWidth + addSpace;
                }
                y += getLineHeight();
                // The line includes its trailing space, so this step skips past it; the do-while
                // gives an empty paragraph one blank line.
                rest = rest.substring(line.length()).trim();
            } while (rest.length() > 0);
        }
    }
}

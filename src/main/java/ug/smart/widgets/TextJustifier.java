/*
 * Greedy line breaker for justified drawing: it adds words while their widths, plus one spaceWidth
 * between each pair, fit in lineWidth.
 */
package ug.smart.widgets;

import android.graphics.Paint;

/**
 * Breaks justified text into lines.
 */
public final class TextJustifier {
    /**
     * Takes from the start of text the words that fit in lineWidth. Returns that line, with the
     * space that follows it so that its length reaches the next line, and the width left over, to
     * be spread over its spaces; the last line of the text, which is not justified, comes with
     * Float.MIN_VALUE instead. A first word wider than the line is cut.
     */
    public static Object[] splitLine(String text, Paint paint, float spaceWidth, float lineWidth) {
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();
        float width = 0;
        for (String word : words) {
            float wordWidth = paint.measureText(word);
            // Example: lineWidth 100, spaceWidth 5 and words of widths 30, 30 and 50 give 30, then
            // 65, then 120, which overflows, so the first two words come back with a trailing
            // space and 35 left over.
            float next = line.length() == 0 ? wordWidth : width + spaceWidth + wordWidth;
            if (next > lineWidth) {
                if (line.length() == 0) {
                    // At least one character is kept, so the caller always consumes text and
                    // cannot loop forever.
                    int fit = Math.max(1, paint.breakText(word, true, lineWidth, null));
                    return new Object[]{word.substring(0, fit), 0f};
                }
                return new Object[]{line.append(' ').toString(), lineWidth - width};
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            width = next;
        }
        return new Object[]{line.toString(), Float.MIN_VALUE};
    }
}

/*
 * Fixed set of four card states, each pairing a background color with a text color, parsed from
 * hex strings when the enum loads. fromAttributeValue turns an integer attribute into one of these
 * states.
 */
package ug.smart.enums;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public enum CardType {
    NORMAL(Color.parseColor("#e9e9e9"),Color.parseColor("#9b9b9b")),
    CORRECT(Color.parseColor("#dcf2fd"),Color.parseColor("#21abf6")),
    WRONG(Color.parseColor("#fde4df"),Color.parseColor("#fc4e4d")),
    SELECTED(Color.parseColor("#2ba8eb"), Color.parseColor("#9b9b9b"));

    private final int color;
    private final int textColor;

    CardType(@ColorInt int color) {
        this.color = color;
        this.textColor = android.R.color.white;
    }

    /**
     * This mapping differs from declaration order: 1 gives SELECTED and 2 gives CORRECT, so
     * ordinal() can't stand in for it. Any value outside 0 to 3 falls back to NORMAL.
     */
    public static CardType fromAttributeValue(int attrValue) {
        switch (attrValue) {
            case 0:
                return NORMAL;
            case 1:
                return SELECTED;
            case 2:
                return CORRECT;
            case 3:
                return WRONG;
        }
        return NORMAL;
    }

    CardType(@ColorInt int color, int textColor){
        this.color = color;
        this.textColor = textColor;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    @ColorInt
    public int getTextColor() { return textColor; }
}

/*
 * A Button that draws with the typeface and text size supplied by FontLoader. Every text it
 * receives goes through ArabicShaper.shapeArabic before it is shown. Both constructors repeat the
 * same font setup after calling super.
 */
package ug.qutyar.uywidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import app.ui.ArabicShaper;
import app.ui.FontLoader;

public class UyButton extends Button {
    public UyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface font = FontLoader.getTypeface(context);
        getPaint().setTypeface(font);
        // The float overload of setTextSize takes scaled-pixel units.
        setTextSize(FontLoader.getTextSize(context));
    }

    public UyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface font = FontLoader.getTypeface(context);
        getPaint().setTypeface(font);
        setTextSize(FontLoader.getTextSize(context));
    }

    @Override // android.widget.TextView
    public final void setText(CharSequence text, TextView.BufferType type) {
        // The plain setText(CharSequence) overloads route into this one, so all text set on the
        // button is shaped. Null is passed through as null.
        super.setText(ArabicShaper.shapeArabic(text == null ? null : text.toString()), type);
    }
}
